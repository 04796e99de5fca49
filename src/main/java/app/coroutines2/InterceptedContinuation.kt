/*
 * Keeps a continuation's coroutine context and caches the interceptor-wrapped form of the
 * continuation. intercepted() resolves the wrapper once from the context's ContinuationInterceptor
 * and reuses it on later calls. releaseIntercepted() then releases that wrapper and stores
 * UninitializedMarker.sentinel, so the two must run in that order, and a later intercepted()
 * returns the sentinel instead of wrapping again.
 */
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import lh.m_2
import lh.y
import qh.a_2
import qh.f_2

abstract class InterceptedContinuation(
    completion: Continuation<Any?>?,
    context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    private val contextValue: CoroutineContext?

    @Transient
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = this.contextValue!!

    init {
        this.contextValue = context
    }

    /**
     * A null completion yields a null context, and reading context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(
        completion,
        if (completion != null) completion.context else null
    )

    fun intercepted(): Continuation<Any?> {
        val i = this.intercepted
        if (i == null) {
            val restrictedLambda = this.context[ContinuationInterceptor]
            // With no interceptor in the context, the continuation is its own intercepted form.
            val dispatchedContinuation: Continuation<Any?> = if (restrictedLambda != null) {
                f_2(restrictedLambda as y, this)
            } else {
                this
            }
            this.intercepted = dispatchedContinuation
            return dispatchedContinuation
        } else {
            return i
        }
    }

    override fun releaseIntercepted() {
        val i = this.intercepted
        // Release is skipped when nothing was wrapped: the cache is empty or holds this itself.
        if (i != null && i !== this) {
            val element = this.context[ContinuationInterceptor]!!
            val continuation = i as f_2<*>
            // Spin until the reusable continuation is no longer claimed
            while (f_2.T.get(continuation) === a_2.c) {
            }
            val obj = f_2.T.get(continuation)
            val disposableHandle = if (obj is m_2<*>) obj else null
            disposableHandle?.m()
        }
        this.intercepted = UninitializedMarker.sentinel
    }
}
