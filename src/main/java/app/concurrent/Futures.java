/*
 * Static helpers for futures: blocking reads that survive interrupts, callback wiring, and
 * construction of lists and transforms. addCallbackOn attaches a kind-0 TaskRunnable to the input
 * future, which reads the result through getDone and reports it. getDone in turn relies on
 * getUninterruptibly. strictList and lenientList both copy the given list and differ only in the
 * boolean they pass to FutureList.
 */
package app.concurrent;

import androidx.camera.core.impl.v0_2;
import androidx.lifecycle.f0_2;

import app.core2.DirectExecutors;
import app.core2.Preconditions;
import app.core2.TaskRunner;

import app.dispatcher.Dispatcher;

import app.completer.Completer;

import app.future.ObservableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    public static FutureList strictList(List list) {
        return new FutureList(new ArrayList<>(list), true, DirectExecutors.get());
    }

    /**
     * Fails the state check instead of blocking when the future is not yet done. The message
     * string is built on every call, even when the check passes.
     */
    public static Object getDone(Future future) throws ExecutionException {
        boolean bl = future.isDone();
        Preconditions.checkState("Future was expected to be done, " + future, bl);
        return Futures.getUninterruptibly(future);
    }

    /**
     * Blocks until the future completes, retrying get after each interrupt and remembering that
     * one happened. The interrupt flag is set again before returning or rethrowing, so callers
     * still see it. ExecutionException and CancellationException from get pass through unchanged.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean bl = false;
        while (true) {
            Object object;
            try {
                object = future.get();
            }
            catch (InterruptedException interruptedException) {
                bl = true;
                continue;
            }
            catch (Throwable throwable) {
                if (bl) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
            if (bl) {
                Thread.currentThread().interrupt();
            }
            return object;
        }
    }

    /**
     * A null value maps to the shared EMPTY instance; any other value gets a new ConfigRepository.
     */
    public static ConfigRepository immediate(Object object) {
        if (object == null) {
            return ConfigRepository.EMPTY;
        }
        return new ConfigRepository(0, object);
    }

    /**
     * An already finished future is returned as it is. Otherwise a PendingWrapper around it is
     * submitted to TaskRunner, and the future TaskRunner returns is used instead.
     */
    public static ObservableFuture wrapPending(ObservableFuture future) {
        Objects.requireNonNull(future);
        if (future.isDone()) return future;
        PendingWrapper pendingWrapper = new PendingWrapper(future, 1);
        return TaskRunner.submit(pendingWrapper);
    }

    public static void addCallback(ObservableFuture future, Completer completer) {
        Futures.addCallbackOn(true, future, completer, DirectExecutors.get());
    }

    public static void addCallbackOn(boolean cancelInput, ObservableFuture future, Completer completer, Dispatcher dispatcher) {
        Objects.requireNonNull(future);
        Objects.requireNonNull(completer);
        Objects.requireNonNull(dispatcher);
        v0_2 v02 = new v0_2(completer, 1);
        // The listener is a kind-0 TaskRunnable that runs on the given dispatcher. It reads the
        // finished future through getDone and reports success or failure to the wrapper around the
        // completer.
        future.addListener(new TaskRunnable(future, 0, v02), dispatcher);
        // When cancelInput is true, a listener built around the input future is also registered on
        // the completer, running on the direct executor.
        if (!cancelInput) return;
        f0_2 f02 = new f0_2(3, future);
        completer.addListener(f02, DirectExecutors.get());
    }

    public static FutureList lenientList(ArrayList list) {
        return new FutureList(new ArrayList<>(list), false, DirectExecutors.get());
    }

    /**
     * The TransformFuture is both the returned future and the listener on the input, so it is run
     * on the given executor once the input completes.
     */
    public static TransformFuture transform(ObservableFuture future, Binding binding, Executor executor) {
        TransformFuture transformFuture = new TransformFuture(binding, future);
        future.addListener(transformFuture, executor);
        return transformFuture;
    }
}
