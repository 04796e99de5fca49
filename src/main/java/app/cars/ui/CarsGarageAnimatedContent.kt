/*
 * Renders one of two layouts, chosen by isLoading: skeleton placeholders, or a garage card with
 * the main actions below it. The class holds layout sizes, car data and several mutable state
 * holders supplied by the caller. When not loading, invoke wraps those state holders into callback
 * objects and passes them to CarsGarageCard and CarsMainActions. The actions part is drawn through
 * a graphics layer built from alpha and expandedState. Because invoke is composable, it can only
 * be called from composition.
 */
package app.cars.ui

import actions.SelectedCarAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import h3.b_2
import handlers.ActionClickHandler
import app.auth.screens.FieldUpdateCallback
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.CarsMainActions
import ir.ralbeto.app.ui.features.cars.components.CarsGarageCard
import ir.ralbeto.app.ui.features.cars.components.CarsGarageSkeleton
import ir.ralbeto.app.ui.features.cars.components.CarsMainActionsSkeleton
import layers.FadeLayerBlock
import s1.n_2
import app.referral.ui.SliderValueSetter

class CarsGarageAnimatedContent(
    val contentWidth: Dp,
    val verticalPadding: Dp,
    val cardHeight: Dp,
    val spacerHeight: Dp,
    val actionsHeight: Dp,
    val cars: List<CarDto>,
    val garageIndex: Int,
    val catalog: CarCatalogDto?,
    val title: String,
    val carState: MutableFloatState,
    val alpha: Float,
    val garageState: MutableState<Boolean>,
    val onCarClick: MutableState<Any?>,
    val onMoreClick: MutableState<Any?>,
    val expandedState: MutableFloatState,
    val onActionClick: () -> Unit,
    val showActions: Boolean,
    val onCardAction: (Any?) -> Unit,
    val car: CarDto,
    val actionState: MutableState<Any?>,
) {
    // Shows skeletons while loading, otherwise the garage card followed by the main actions.
    // scope is the receiver of the enclosing AnimatedContent.
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        isLoading: Boolean,
    ) {
        // Both branches use the same widths and heights, so the loading and loaded layouts take
        // the same space; for example, with verticalPadding 16dp and cardHeight 200dp the card
        // slot is 216dp tall either way.
        if (isLoading) {
            Column(
                modifier = Modifier.fillMaxWidth(1.0f),
                verticalArrangement = n_2.c,
                horizontalAlignment = b_2.o,
            ) {
                CarsGarageSkeleton(
                    modifier =
                        Modifier
                            .width(contentWidth)
                            .height(verticalPadding + cardHeight),
                )
                Spacer(modifier = Modifier.height(spacerHeight))
                CarsMainActionsSkeleton(
                    modifier =
                        Modifier
                            .width(contentWidth)
                            .height(actionsHeight),
                )
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(1.0f),
                verticalArrangement = n_2.c,
                horizontalAlignment = b_2.o,
            ) {
                // This one is not remembered, so it is rebuilt on each recomposition with the
                // current cars list and garageState.
                val onCarSelected = CarSelectionLambda(cars, garageState, 0)
                // Remembered without keys, these keep the state holders seen on first composition
                // for as long as this call site stays in composition, even if the caller passes
                // new holders later.
                val onSelectionCommitted = remember { FieldUpdateCallback(onCarClick, 6) }
                val onEditCar = remember { StateResetLambda(onMoreClick, 4) }
                val onToggleAccessories = remember { SliderValueSetter(expandedState, 1) }
                // Keyed on carState, so passing a different holder rebuilds the setter around it.
                val onReleaseToolbarExposed = remember(carState) { SliderValueSetter(carState, 2) }
                CarsGarageCard(
                    items = cars,
                    selectedIndex = garageIndex,
                    brandMap = catalog,
                    carTitle = title,
                    onCarSelected = onCarSelected,
                    onSelectionCommitted = onSelectionCommitted,
                    onEditCar = onEditCar,
                    onToggleAccessories = onToggleAccessories,
                    onReleaseToolbarExposed = onReleaseToolbarExposed,
                    modifier =
                        Modifier
                            .width(contentWidth)
                            .height(verticalPadding + cardHeight),
                )
                // Keyed only on alpha: a new alpha value rebuilds the layer block, while the
                // expandedState holder is the one captured at that build.
                val fadeLayer = remember(alpha) { FadeLayerBlock(alpha, expandedState, 3) }
                // The spacer sits inside this layered column, so the layer applies to the gap and
                // the actions but not to the card above.
                Column(
                    modifier = Modifier.graphicsLayer(fadeLayer),
                    verticalArrangement = n_2.c,
                    horizontalAlignment = b_2.o,
                ) {
                    Spacer(modifier = Modifier.height(spacerHeight))
                    // Reading carState.floatValue here makes this call recompose whenever that
                    // state changes; SelectedCarAction is rebuilt every time, while
                    // ActionClickHandler is rebuilt only when onActionClick changes.
                    CarsMainActions(
                        title,
                        carState.floatValue,
                        SelectedCarAction(showActions, onCardAction, car, 7),
                        remember(onActionClick) { ActionClickHandler(onActionClick, actionState, 7) },
                        Modifier
                            .width(contentWidth)
                            .height(actionsHeight),
                    )
                }
            }
        }
    }
}
