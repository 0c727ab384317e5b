/*
 * Wraps a task with behaviour chosen by an integer kind. Kind 0 resets the thread priority to
 * default before running, kind 1 catches and logs any Exception, and other kinds run the task
 * directly.
 */
package app.executor;

import android.os.Process;

import com.google.android.gms.internal.measurement.j5_2;

public final class WrappingRunnable implements Runnable {
    public final int kind;
    public final Runnable target;


    public WrappingRunnable(Runnable runnable, int i) {
        this.kind = i;
        this.target = runnable;
    }


    @Override
    public String toString() {
        // Only kind 2 reports the wrapped task's own description; other kinds use the default
        // object string.
        switch (this.kind) {
            case 2:
                return this.target.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                this.target.run();
                return;
            case 1:
                try {
                    this.target.run();
                    return;
                } catch (Exception e) {
                    // Only Exception is caught, so Errors thrown by the task still propagate.
                    j5_2.k("Executor", "Background execution failure.", e);
                    return;
                }
            default:
                this.target.run();
                return;
        }
    }
}
