/*
 * Composable router that passes the same title, subtitle, selection state, label and both click
 * callbacks to one of two screens. The screen is chosen by an integer. It holds no state of its
 * own, so each call simply renders whichever screen the integer selects.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.dashboard.DashboardScreen
import ir.ralbeto.app.ui.features.home.HomeScreen

internal class ScreenRouteLambda(
    private val title: String,
    private val subtitle: String,
    private val selected: Boolean,
    private val label: String,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val screen: Int,
) {
    @Composable
    operator fun invoke() {
        // Only the value 0 selects DashboardScreen. Every other value, negative numbers included,
        // falls through to HomeScreen.
        when (screen) {
            0 -> DashboardScreen(
                title = title,
                subtitle = subtitle,
                selected = selected,
                label = label,
                onClick = onClick,
                onLongClick = onLongClick
            )

            else -> HomeScreen(
                title = title,
                subtitle = subtitle,
                selected = selected,
                label = label,
                onClick = onClick,
                onLongClick = onLongClick
            )
        }
    }
}
