/*
 * Builds and starts continuations for suspend lambdas that take a receiver, using standard-library
 * internals opened by the file-level suppression. Both builders branch on whether the completion's
 * context is empty and wrap it in a different continuation type for each case.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import app.coroutines.ContextContinuation
import app.coroutines.ContextSuspendContinuation
import app.coroutines.NoContextContinuation
import app.coroutines.SuspendLambdaContinuation
import app.coroutines2.InterceptedContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

fun <R, T> (suspend (R) -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // Compiled suspend lambdas extend BaseContinuationImpl and can build their own continuation,
    // so no wrapper is needed.
    return if (this is BaseContinuationImpl) {
        create(receiver, completion)
    } else {
        val context = completion.context
        if (context == kotlin.coroutines.EmptyCoroutineContext) {
            SuspendLambdaContinuation(this, completion, receiver)
        } else {
            ContextContinuation(completion, context, this, receiver)
        }
    }
}

/**
 * Falls back to the receiver itself when it is not an InterceptedContinuation or its intercepted()
 * yields null.
 */
fun Continuation<Any?>.intercepted(): Continuation<Any?> =
    (this as? InterceptedContinuation)?.intercepted() ?: this

fun <R, T> (suspend (R) -> T).runSuspendBlock(
    receiver: R,
    completion: Continuation<T>
): Any? {
    val context = completion.context
    val continuation: BaseContinuationImpl = if (context == kotlin.coroutines.EmptyCoroutineContext) {
        NoContextContinuation(completion)
    } else {
        ContextSuspendContinuation(completion, context)
    }
    // Calls the lambda directly as a two-argument function with the wrapper as its continuation,
    // returning either its value or the suspension marker.
    return (this as Function2<R, Continuation<*>, Any?>).invoke(receiver, continuation)
}
