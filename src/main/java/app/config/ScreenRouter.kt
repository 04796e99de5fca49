/*
 * Chooses one composable to draw from an integer route code and passes the same title and subtitle
 * to it. Because invoke is an operator, a ScreenRouter instance is called like a function during
 * composition. The three constructor values are fixed, so showing a different route needs a new
 * instance.
 */
package app.config

import androidx.compose.runtime.Composable
import ir.ralbeto.app.screens.search.carInfoRow
import ir.ralbeto.app.screens.services.DetailItemRow
import ir.ralbeto.app.ui.features.cars.CarDetailRow
import ir.ralbeto.app.ui.features.cars.DetailRow
import ir.ralbeto.app.ui.features.cars.DocumentsDetailRow
import ir.ralbeto.app.ui.features.cars.components.showSectionTitle
import ir.ralbeto.app.ui.features.cars.showDetailRow
import ir.ralbeto.app.ui.features.profile.showRowIcon
import ir.ralbeto.app.ui.features.system.UpdateRequiredScreen

class ScreenRouter(
    private val route: Int,
    private val title: String,
    private val subtitle: String
) {
    @Composable
    operator fun invoke() {
        // Codes 0 through 8 each pick a specific composable. Any other value, including a negative
        // one, falls through to showRowIcon.
        when (route) {
            0 -> {
                UpdateRequiredScreen(title, subtitle)
            }

            1 -> {
                DocumentsDetailRow(title, subtitle)
            }

            2 -> {
                showDetailRow(title, subtitle)
            }

            3 -> {
                DetailRow(title, subtitle)
            }

            4 -> {
                CarDetailRow(title, subtitle)
            }

            5 -> {
                CarDetailRow(title, subtitle)
            }

            6 -> {
                showSectionTitle(title, subtitle)
            }

            7 -> {
                carInfoRow(title, subtitle)
            }

            8 -> {
                DetailItemRow(title, subtitle)
            }

            else -> {
                showRowIcon(title, subtitle)
            }
        }
    }
}
