package app.referral.ui

import androidx.compose.ui.graphics.Color
import app.systembars.SystemBarController
import app.theme.ParkColors

internal class SettingsActionLambda(
    private val controller: SystemBarController,
    private val enabled: Boolean,
    private val item: ParkColors,
    // Every variant runs the same body.
    @Suppress("unused") private val variant: Int,
) : () -> Unit {

    override fun invoke() {
        // Both bars use the same enabled flag. Only the navigation bar takes its colour from item.
        val color = Color.i
        SystemBarController.setStatusBarColor(this.controller, color, this.enabled)
        SystemBarController.setNavigationBarColor(this.controller, this.item.background, this.enabled)
    }
}
