/*
 * Two click actions that open a URL through the view model with an optional label: one skips null
 * or blank text, the other forwards the text unchecked.
 */
package app.splash

import app.viewmodel.AuthViewModel

private class StringActionRunner(
    private val text: String?,
    private val label: String?,
    private val actions: AuthViewModel
) : () -> Unit {
    override fun invoke() {
        if (!text.isNullOrBlank()) {
            actions.navigateToUrl(text, label)
        }
    }
}

private class StringActionForwarder(
    private val text: String,
    private val label: String?,
    private val actions: AuthViewModel
) : () -> Unit {
    override fun invoke() {
        actions.navigateToUrl(text, label)
    }
}
