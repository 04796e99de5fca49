/*
 * A shared (String) -> Unit callback that ignores every string it receives.
 */
package ir.ralbeto.app.ui.features.profile.account

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(input: String) = Unit
}
