/*
 * Creates threads from the platform's default factory. Each task is wrapped so it runs at default
 * thread priority, and each thread gets the same fixed name.
 */
package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory(final String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        // Kind 0 runs the task at the default thread priority.
        final WrappingRunnable config = new WrappingRunnable(r, 0);
        final Thread t = defaultFactory.newThread(config);
        // Every thread from one factory gets this same name, so names do not tell its threads
        // apart.
        t.setName(threadName);
        return t;
    }
}
