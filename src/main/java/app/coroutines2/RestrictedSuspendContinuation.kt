/*
 * Base continuation for coroutines with restricted suspension, whose context is always
 * EmptyCoroutineContext.
 */
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class RestrictedSuspendContinuation(completion: Continuation<Any?>?) :
    BaseContinuationImpl(completion) {
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext

    init {
        // A completion with any other context throws IllegalArgumentException at construction; a
        // null completion passes.
        require(if (completion != null) completion.context === EmptyCoroutineContext else true) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }
}
