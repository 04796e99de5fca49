/*
 * Two helpers for asynchronous work. closeQuietly releases an AutoCloseable or an executor without
 * losing a pending error. combineFutures wraps futures taken from a list, bounds the combined wait
 * with a Timeout, and runs a final task with the callback.
 */
package app.core2;

import androidx.camera.core.impl.t0_2;
import androidx.camera.core.impl.u0_2;
import closing.Closer;
import concurrent.ListenableFuture;
import app.devices.DeviceDatabaseHelper;
import executor.Callback2;
import executor.Executor2;
import app.concurrent.FutureList;
import app.concurrent.Futures;
import app.concurrent.Timeout;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import app.support.ThrowableUtil;

public abstract class FutureUtil {
    public static final void closeQuietly(DeviceDatabaseHelper deviceDatabaseHelper, Throwable error) {
        // When an error is pending, closing goes through Closer.close instead. Any throwable from
        // that close is attached to error as suppressed, so the close failure is not lost and does
        // not replace error.
        if (error != null) {
            try {
                Closer.close(deviceDatabaseHelper);
                return;
            } catch (Throwable closeError) {
                ThrowableUtil.addSuppressed(error, closeError);
                return;
            }
        }
        boolean isAutoCloseable = deviceDatabaseHelper instanceof AutoCloseable;
        if (isAutoCloseable) {
            deviceDatabaseHelper.close();
        } else {
            // Anything that is neither AutoCloseable nor an ExecutorService is rejected with
            // IllegalArgumentException.
            if (!((Object) deviceDatabaseHelper instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }
            ExecutorService executorService = (ExecutorService) (Object) deviceDatabaseHelper;
            // The shared common ForkJoinPool is left running and is never shut down here.
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day slices until termination. The first interrupt escalates to
                    // shutdownNow, and later interrupts only continue the wait. The thread's
                    // interrupt flag is restored after the loop so callers still see it.
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    public static ListenableFuture combineFutures(ArrayList items, Callback2 callback, Executor2 executor) {
        ArrayList wrapped = new ArrayList();
        int size = items.size();
        int i = 0;
        while (i < size) {
            Object item = items.get(i);
            i++;
            // Every item must be a t0_2, or the cast throws ClassCastException. Its c() result is
            // wrapped by Futures.wrap, and an empty list yields an empty wrapped list.
            wrapped.add(Futures.wrap(((t0_2) item).c()));
        }

        FutureList futureList = Futures.allAsListPartial(wrapped);

        // The combined future is guarded by a Timeout of 5000 on the given executor. The final
        // task gets the guarded future, the callback and the original items.
        ListenableFuture timeoutFuture = TaskRunner.runTask(new Timeout(5000L, futureList, executor));

        return TaskRunner.runTask(new u0_2(timeoutFuture, callback, items, 0));
    }
}
