/*
 * Runs every submitted task synchronously on the calling thread through one shared stateless
 * instance, so exceptions from a task propagate straight to the caller.
 */
package util.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
