// Stand-in for the Google Mobile Ads SDK (not served): wraps one object.
package garteto;

public class ObjectHolder<T> {
    private final T value;

    public ObjectHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
