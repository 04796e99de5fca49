/*
 * Action singleton that does nothing when invoked.
 */
package app.splash

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
