/*
 * Holds shared lambdas for the cars screens: no-op callbacks, constant-false filters, small
 * integer mappers and two AnimatedContent transitions. The mappers are inline properties whose
 * getters return the lambda. CarDocsTransition uses ColumnWidthDivider as its slide offset.
 */
package app.cars.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import app.cars.model.CarOption
import ir.ralbeto.app.data.remote.dto.CarDto

/**
 * Shared stateless lambdas used by the cars screens.
 */
object IndexedLambdas {
    val OnSectionNoOp: (CarsSection) -> Unit = { }

    val OnSectionSelectNoOp: (CarsSection) -> Unit = { }

    val OnSectionRemoveNoOp: (CarsSection) -> Unit = { }

    /**
     * Maps a width to one fortieth of it with integer division, e.g. 400 gives 10 and 39 gives 0.
     */
    inline val ColumnWidthDivider: (Number) -> Int
        get() = { value -> (value.toInt() / 40) }

    /**
     * Returns the number truncated to Int, as IdentityOffset does, e.g. 2.9 gives 2.
     */
    inline val NoCarPredicate: (Number) -> Int
        get() = { value -> (value.toInt()) }

    inline val IdentityOffset: (Number) -> Int
        get() = { value -> (value.toInt()) }

    /**
     * Negates the Int value, then halves it with truncation toward zero, e.g. 300 gives -150 and 5
     * gives -2.
     */
    inline val CarNotSelectedPredicate: (Number) -> Int
        get() = { value -> (-value.toInt() / 2) }

    val PairSecondLabel: (Pair<*, String>) -> String = { it.second }

    val NoOptionFilter: (CarOption) -> Boolean = { false }

    val NoCarFilter: (CarDto) -> Boolean = { false }

    val OnDismissNoOp: (Boolean) -> Unit = { }

    val OnToggleNoOp: (Boolean) -> Unit = { }

    val OnCarsListNoOp: (CarsListMarker) -> Unit = { }

    val OnSelectNoOp: (CarDto) -> Unit = { _ -> }

    val OnCarEditNoOp: (CarDto) -> Unit = { _ -> }

    val OnCarRemoveNoOp: (CarDto) -> Unit = { _ -> }

    val OnCatalogNoOp: (CarInvoiceUiModel) -> Unit = { }

    val OnListNoOp: (List<CarRowUiModel>) -> Unit = { }

    /**
     * Fades in over 220 ms while fading out over 140 ms, so the old content is gone before the new
     * content is fully shown.
     */
    val FadeTransition: AnimatedContentTransitionScope<Boolean>.() -> ContentTransform =
        { fadeIn(tween(220, easing = FastOutSlowInEasing)) togetherWith fadeOut(tween(140)) }

    /**
     * forward is true only for a change from true to false. In that case the new content fades in
     * over 240 ms and slides in from the right, starting one fortieth of its width away (e.g. 10
     * px of 400), while the old content fades out over 140 ms.
     */
    val CarDocsTransition: AnimatedContentTransitionScope<Boolean>.() -> ContentTransform =
        {
            val forward = initialState && !targetState
            if (forward) {
                (fadeIn(tween(240, easing = FastOutSlowInEasing)) +
                        slideInHorizontally(tween(260, easing = FastOutSlowInEasing), ColumnWidthDivider)) togetherWith
                        fadeOut(tween(140, easing = FastOutSlowInEasing))
            } else {
                // Every other change, including false to true, uses a quicker plain cross-fade of
                // 160 ms in and 100 ms out.
                fadeIn(tween(160, easing = FastOutSlowInEasing)) togetherWith
                        fadeOut(tween(100, easing = FastOutSlowInEasing))
            }
        }
}
