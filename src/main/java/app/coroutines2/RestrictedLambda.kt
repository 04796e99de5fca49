/*
 * Restricted-suspension counterpart of InterceptedLambda: it reports arity and, while completion
 * is null, renders its signature through Reflection in toString. Both members are final, so
 * subclasses cannot change them.
 */
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class RestrictedLambda(final override val arity: Int, completion: Continuation<Any?>?) :
    RestrictedSuspendContinuation(completion), FunctionBase<Any?> {

    final override fun toString(): String {
        if (completion == null) {
            val renderLambdaToString = Reflection.renderLambdaToString(this)
            return renderLambdaToString
        }
        return super.toString()
    }
}
