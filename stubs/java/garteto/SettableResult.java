// Stand-in for the Google Mobile Ads SDK (not served): a result settled once with a value or an exception.
package garteto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SettableResult<T> implements PendingResult<T> {
    public final Listeners listeners = new Listeners();
    private T value;
    private Throwable exception;
    private boolean done;

    public void set(T value) {
        settle(value, null);
    }

    public void setException(Throwable t) {
        settle(null, t);
    }

    // Only the first settlement counts.
    private void settle(T value, Throwable t) {
        synchronized (this) {
            if (done) {
                return;
            }
            this.value = value;
            this.exception = t;
            done = true;
        }
        listeners.runQueued();
    }

    public synchronized T getValue() {
        return value;
    }

    public synchronized Throwable getException() {
        return exception;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    // Runnables run on their executor once the result is done.
    public class Listeners {
        private final List<Runnable> runnables = new ArrayList<>();
        private final List<Executor> executors = new ArrayList<>();

        public void add(Runnable r, Executor e) {
            synchronized (SettableResult.this) {
                if (!done) {
                    runnables.add(r);
                    executors.add(e);
                    return;
                }
            }
            e.execute(r);
        }

        void runQueued() {
            List<Runnable> queuedRunnables;
            List<Executor> queuedExecutors;
            synchronized (SettableResult.this) {
                queuedRunnables = new ArrayList<>(runnables);
                queuedExecutors = new ArrayList<>(executors);
                runnables.clear();
                executors.clear();
            }
            for (int i = 0; i < queuedRunnables.size(); i++) {
                queuedExecutors.get(i).execute(queuedRunnables.get(i));
            }
        }
    }
}
