/*
 * A no-argument callback that calls submit on the given store whenever it is invoked.
 */
package app.auth

internal class CallbackLambda(
    private val target: AppStore,
    private val kind: Int
) : () -> Unit {
    override fun invoke(): Unit {
        when (kind) {
            0 -> target.submit()

            else -> target.submit()
        }
    }
}
