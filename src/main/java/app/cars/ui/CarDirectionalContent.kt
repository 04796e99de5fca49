/*
 * Lays out the parking search content inside DirectionalContent, using the captured
 * layoutDirection. The class serves as a composable lambda taking (Composer, changed): it holds
 * every value it forwards and passes none of its own arguments on.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import ir.ralbeto.app.util.DirectionalContent
import kotlin.jvm.internal.Lambda
import uistate.ParkingMapUiState

internal class CarDirectionalContent(
    private val layoutDirection: String,
    private val state: ParkingMapUiState,
    private val enabled: Boolean,
    private val title: String,
    private val subtitle: String,
    private val actionLabel: String,
    private val footer: String,
    private val onBack: () -> Unit,
    private val hint: String,
    private val label: String,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val tag: String,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        DirectionalContent(layoutDirection) {
            // Arguments go in a different order than the constructor's: the three callbacks come
            // first, then state and the text values, with enabled last.
            ParkingSearchCallbacks(
                onBack,
                onConfirm,
                onCancel,
                state,
                title,
                subtitle,
                actionLabel,
                footer,
                hint,
                label,
                tag,
                enabled,
            )
        }
    }
}
