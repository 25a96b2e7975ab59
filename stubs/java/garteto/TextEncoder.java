// Stand-in for a string-encoding library (not served): only the constructor is called.
package garteto;

public class TextEncoder {

    public TextEncoder(String key, String salt) {
    }
}
