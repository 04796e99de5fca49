/*
 * Action wrapper that does nothing while busy or disabled; both flags are fixed at construction.
 */
package app.splash

private class GuardedAction(
    private val isBusy: Boolean,
    private val isDisabled: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (isBusy || isDisabled) return
        action()
    }
}
