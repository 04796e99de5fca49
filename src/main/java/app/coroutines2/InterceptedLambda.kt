/*
 * Base for suspend lambdas on an intercepted continuation that report their arity. toString
 * renders the signature through Reflection when completion is null, and otherwise uses the
 * continuation's own text.
 */
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class InterceptedLambda(override val arity: Int, completion: Continuation<Any?>?) :
    InterceptedContinuation(completion), FunctionBase<Any?> {

    override fun toString(): String {
        if (completion == null) {
            val renderLambdaToString = Reflection.renderLambdaToString(this)
            return renderLambdaToString
        }
        return super.toString()
    }
}
