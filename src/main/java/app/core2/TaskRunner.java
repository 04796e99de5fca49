/*
 * Creates a future backed by a new Completer and hands the completer to the resolver, which
 * completes it later. If attachCompleter throws, the exception is stored in the future instead of
 * propagating, so callers always get a future back.
 */
package app.core2;

import futures.Completer;
import futures.CompleterFuture;
import futures.Resolver;
import futures.SettableResult;

public abstract class TaskRunner {
    public static CompleterFuture runTask(final Resolver resolver) {
        Completer completer = new Completer();
        completer.cancellation = new SettableResult();
        CompleterFuture listenableFuture = new CompleterFuture(completer);
        completer.future = listenableFuture;
        // The resolver's class is the default tag, and a non-null value returned by
        // attachCompleter replaces it.
        completer.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
            }
        } catch (Exception e) {
            listenableFuture.delegate.setException(e);
        }
        return listenableFuture;
    }
}
