/*
 * Draws the garage screen inside a BoxWithConstraints: a card area with a parking backdrop, one
 * layer per car, an add-vehicle page and vehicle details, above a strip with a vertical pager
 * indicator. pagerState holds the current car index, selectedIndexState the incoming car and
 * progressState the transition fraction. From these it derives a reveal progress and a verified
 * blend, reports both through LaunchedEffect callbacks, and passes them to the child composables.
 */
package app.cars.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import callbacks.CarCardClickLambda
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.components.ColorLightSteel
import ir.ralbeto.app.ui.features.cars.components.addVehiclePage
import ir.ralbeto.app.ui.features.cars.components.bottomVehicleInformation
import ir.ralbeto.app.ui.features.cars.components.buildLayoutMetrics
import ir.ralbeto.app.ui.features.cars.components.parkingLineArt
import ir.ralbeto.app.ui.features.cars.components.smoothStep
import ir.ralbeto.app.ui.features.cars.components.verticalPagerIndicator
import ir.ralbeto.app.ui.features.cars.components.vehicleLayer
import kotlin.jvm.internal.Lambda

/**
 * The Mutable* state objects are also handed to the swipe, card click and indicator handlers, and
 * their values are read during composition, so any write to them recomposes this block.
 */
class GarageContentLambda(
    @JvmField val padding: Float,
    @JvmField val cars: List<CarDto>,
    @JvmField val selectedIndex: Int,
    @JvmField val onCarSelected: Function1<Any, Unit>,
    @JvmField val onRevealComplete: Function1<Any, Unit>,
    @JvmField val pagerState: MutableIntState,
    @JvmField val selectedIndexState: MutableState<Int?>,
    @JvmField val progressState: MutableFloatState,
    @JvmField val index: Int,
    @JvmField val hiddenIndexState: MutableState<Int?>,
    @JvmField val sheetState: MutableFloatState,
    @JvmField val onSelect: qh.c_2,
    @JvmField val onDismiss: Function1<Any, Unit>,
    @JvmField val isEditable: Boolean,
    @JvmField val isHighlighted: Boolean,
    @JvmField val theme: ParkColors,
    @JvmField val catalog: CarCatalogDto,
    @JvmField val title: String,
    @JvmField val onAction: Function0<Unit>,
    @JvmField val onCardClick: Function1<Any, Unit>,
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(
        boxWithConstraints: BoxWithConstraintsScope,
        composer: Composer,
        mask0: Int,
    ) {
        val maxWidth = boxWithConstraints.maxWidth
        val maxHeight = boxWithConstraints.maxHeight
        // Splits the height so that the card area gets maxHeight minus padding dp and the
        // indicator Box takes exactly padding dp, e.g. 600dp with padding 80 leaves 520dp; the
        // 1.dp floor keeps it positive.
        val cardSpaceHeight = (maxHeight - padding.dp).coerceAtLeast(1.dp)
        val layout = remember(maxWidth) { buildLayoutMetrics(maxWidth) }
        val verticalInset = layout.topOffset + layout.bottomOffset
        // Removes the metrics' top and bottom offsets, e.g. 520dp minus 40+60 gives 420dp, never
        // below 1dp; the metrics are rebuilt only when the width changes.
        val contentHeight = (cardSpaceHeight - verticalInset).coerceAtLeast(1.dp)
        // The shape is kept across recompositions and replaced only when one of its three metrics
        // changes.
        val cardShape = remember(layout.shapeCorner, layout.shapeWidth, layout.shapeDepth) {
            GarageCardShape(layout.shapeCorner, layout.shapeWidth, layout.shapeDepth)
        }
        // getOrNull turns an out-of-range index into null instead of throwing; initialCar is also
        // null when no incoming index is set.
        val selectedCar = cars.getOrNull(pagerState.intValue)
        val initialCar = selectedIndexState.value?.let(cars::getOrNull)
        // instant means the pager sits on selectedIndex; initial means the incoming car is the one
        // at selectedIndex.
        val instant = pagerState.intValue == selectedIndex
        val initial = selectedIndexState.value == selectedIndex
        val rawProgress = progressState.floatValue.smoothStep()
        val verified = selectedCar?.verifiedByNaja == true
        // Bases are inverted: 0 for a verified car, 1 otherwise, with a missing car counted as not
        // verified.
        val verifiedBase = if (verified) 0f else 1f
        val initialVerified = initialCar?.verifiedByNaja == true
        val initialVerifiedBase = if (initialVerified) 0f else 1f
        // While another car is incoming, blend the verified state with a smoothstep curve.
        val verifiedBlend = if (initialCar != null) {
            // t is clamped to 0..1, and the quintic runs from the current base at t 0 to the
            // incoming base at t 1, e.g. t 0.5 gives 0.5, halfway between 0 and 1.
            val t = progressState.floatValue.coerceIn(0f, 1f)
            ((6f * t - 15f) * t + 10f) * (t * t * t) * (initialVerifiedBase - verifiedBase) + verifiedBase
        } else {
            verifiedBase
        }

        // Keyed on the value, so onCarSelected runs once per distinct blend and not on every
        // recomposition; the same holds for progress below.
        LaunchedEffect(verifiedBlend) {
            onCarSelected(verifiedBlend)
        }

        // Progress is 1 with no cars, or with the pager on selectedIndex and nothing incoming.
        // With an incoming car, it falls as the transition leaves selectedIndex (rawProgress 0.3
        // gives 0.7) and rises as it heads there. Moves between other cars give 0.
        val progress = if (cars.isEmpty() || selectedIndexState.value == null && instant) {
            1f
        } else if (selectedIndexState.value != null) {
            if (instant) {
                1f - rawProgress
            } else if (!initial) {
                0f
            } else {
                rawProgress
            }
        } else {
            0f
        }

        LaunchedEffect(progress) {
            onRevealComplete(progress)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = s1.n_2.c,
            horizontalAlignment = h3.b_2.o,
        ) {
            // The pointerInput keys restart the gesture block when the page, index or hidden index
            // changes, so a fresh GarageSwipeLambda with current captures replaces the old one.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardSpaceHeight)
                    .pointerInput(
                        pagerState.intValue,
                        index,
                        hiddenIndexState.value,
                        block = GarageSwipeLambda(
                            hiddenIndexState,
                            sheetState,
                            progressState,
                            selectedIndexState,
                            onSelect,
                            cars,
                            onDismiss,
                            index,
                            pagerState,
                            isEditable,
                            null,
                        ),
                    ),
                contentAlignment = h3.b_2.b,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(cardShape)
                        .background(if (isHighlighted) theme.highlightBackground else ColorLightSteel),
                    contentAlignment = h3.b_2.b,
                ) {
                    // Composed first inside the clipped card, so car layers and the add-vehicle
                    // page are drawn above it.
                    parkingLineArt(
                        isHighlighted,
                        progress,
                        maxWidth,
                        cardSpaceHeight,
                        contentHeight,
                        verticalInset,
                        Modifier.fillMaxSize(),
                    )

                    // key ties each layer's state to the car id, or to its position when the id is
                    // null, so reordering keeps state with its car.
                    cars.forEachIndexed { carIndex, car ->
                        key(car.id ?: carIndex) {
                            // The current page wins. A car is Incoming only if it is not current
                            // and matches selectedIndexState; all others are Hidden.
                            val position = if (carIndex == pagerState.intValue) {
                                CardPosition.Current
                            } else {
                                val incomingIndex = selectedIndexState.value
                                if (incomingIndex == null || carIndex != incomingIndex) {
                                    CardPosition.Hidden
                                } else {
                                    CardPosition.Incoming
                                }
                            }
                            vehicleLayer(
                                car,
                                title,
                                position,
                                progressState.floatValue,
                                maxWidth,
                                contentHeight,
                                isHighlighted,
                                CarCardClickLambda(onCardClick, car, hiddenIndexState, progressState),
                            )
                        }
                    }

                    // Gets progress like the backdrop, while the details below get 1 - progress,
                    // so the two receive complementary values.
                    addVehiclePage(
                        progress,
                        isHighlighted,
                        title,
                        onAction,
                        Modifier.fillMaxSize(),
                    )
                }
                // Details appear only when a current or incoming car exists, so an empty list
                // shows none.
                if (selectedCar != null || initialCar != null) {
                    bottomVehicleInformation(
                        selectedCar,
                        initialCar,
                        progressState.floatValue,
                        catalog,
                        title,
                        isHighlighted,
                        1f - progress,
                        maxWidth,
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(padding.dp),
                contentAlignment = h3.b_2.f,
            ) {
                // Gets the same state objects as the swipe handler, so taps and swipes work on one
                // shared set of pager state.
                verticalPagerIndicator(
                    index,
                    pagerState.intValue,
                    selectedIndexState.value,
                    progressState.floatValue,
                    isHighlighted,
                    title,
                    PagerIndicatorClickLambda(
                        index,
                        onDismiss,
                        cars,
                        onSelect,
                        progressState,
                        sheetState,
                        pagerState,
                        hiddenIndexState,
                        selectedIndexState,
                    ),
                )
            }
        }
    }
}
