/*
 * Action that makes the status bar transparent and paints the navigation bar with the background
 * colour from item. enabled is passed as the dark-icons flag for both bars.
 */
package app.referral.ui

import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import app.theme.ParkColors

internal class SettingsActionLambda(
    private val controller: SystemUiController,
    private val enabled: Boolean,
    private val item: ParkColors,
    // Every variant runs the same body.
    @Suppress("unused") private val variant: Int,
) : () -> Unit {

    override fun invoke() {
        val color = Color.Transparent
        this.controller.setStatusBarColor(color, this.enabled)
        this.controller.setNavigationBarColor(this.item.background, this.enabled)
    }
}
