/*
 * Composable content lambda that redraws one of six indicator composables from a stored boolean,
 * choosing the screen by mode. It passes the stored changed flags with bit 0 set through
 * updateChangedFlags.
 */
package app.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.screens.history.DirectionIndicator as HistoryDirectionIndicator
import ir.ralbeto.app.screens.home.DirectionIndicator as HomeDirectionIndicator
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeIndicator
import ir.ralbeto.app.ui.features.cars.CarsIndicator
import ir.ralbeto.app.ui.features.notifications.NotificationsIndicator
import ir.ralbeto.app.ui.features.parkings.ParkingSheetIndicator
import kotlin.jvm.internal.Lambda

class ScreenComposableWrapper(
    private val changed: Int,
    private val flag: Boolean,
    private val mode: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedValue: Int) {
        val nextChanged = updateChangedFlags(changed or 1)
        // Modes 0 to 4 map to the national code, cars, history, home and notifications indicators.
        // Any other value, including a negative one, falls through to the parking sheet indicator.
        when (mode) {
            0 -> NationalCodeIndicator(flag, composer, nextChanged)
            1 -> CarsIndicator(flag, composer, nextChanged)
            2 -> HistoryDirectionIndicator(flag, composer, nextChanged)
            3 -> HomeDirectionIndicator(flag, composer, nextChanged)
            4 -> NotificationsIndicator(flag, composer, nextChanged)
            else -> ParkingSheetIndicator(flag, composer, nextChanged)
        }
    }
}
