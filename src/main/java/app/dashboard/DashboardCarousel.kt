/*
 * Draws a swipeable stack of dashboard slides: the front card follows horizontal drags, up to two
 * cards sit behind it, and a row of dots marks the current page. DashboardCarousel turns the live
 * offset into a progress value that moves the stacked cards, and passes finished drags to
 * animateFling and timed advances to animateToPage. Both suspend functions animate
 * offsetAnimatable to a full slide distance, change currentPage, then zero dragOffset and the
 * offset so the new front card appears at rest. isDragging and isAnimating keep a timed advance
 * from starting during a touch or during another advance.
 */
package app.dashboard

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.ImageLoader
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.viewmodel.DashboardSlide

/**
 * views must be non-empty and currentPage must index into it, because views[currentPage.intValue]
 * throws otherwise.
 */
@Composable
internal fun BoxWithConstraintsScope.DashboardCarousel(
    views: List<DashboardSlide>,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    currentPage: MutableIntState,
    pendingIndex: MutableIntState,
    isDragging: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
    restingDirection: MutableIntState,
    selectedIndex: MutableIntState,
    dragOffset: MutableFloatState,
    imageLoader: ImageLoader,
    context: Context,
    scope: CoroutineScope,
    onItemClick: (DashboardSlide) -> Unit,
) {
    val density = LocalDensity.current
    val cardHeightDp = 118.dp
    val widthPx = with(density) { maxWidth.toPx() }
    // The slide distance exceeds the width, so a card that reaches it is fully off screen. The
    // progress distance is both the drag length at which the back cards finish moving and the
    // fling threshold. With a 400px width, the slide is 448px and the threshold is 112px.
    val slideDistancePx = widthPx * 1.12f
    val progressDistancePx = widthPx * 0.28f
    val tapSlopPx = with(density) { 10.dp.toPx() }
    val stackOffsetPx = with(density) { 12.dp.toPx() }
    val farStackOffsetPx = with(density) { 20.dp.toPx() }
    val liftPx = with(density) { 4.dp.toPx() }

    // Restarted whenever the page or the interaction counter changes.
    LaunchedEffect(views, currentPage.intValue, pendingIndex.intValue) {
        // A delta of -1 advances to the next page. animateToPage returns at once if a drag or
        // another advance is in progress.
        delay(5_000L)
        animateToPage(
            views,
            offsetAnimatable,
            slideDistancePx,
            isDragging,
            isAnimating,
            selectedIndex,
            dragOffset,
            currentPage,
            restingDirection,
            -1,
        )
    }

    // While a finger is down the card follows dragOffset directly; otherwise it follows the
    // animatable that animateFling and animateToPage drive.
    val liveOffset = if (isDragging.value) dragOffset.floatValue else offsetAnimatable.value
    // Offsets under half a pixel count as rest, so the stack and the lift settle exactly at zero.
    val rawOffset = if (abs(liveOffset) < 0.5f) 0f else liveOffset
    // Progress saturates at progressDistancePx. With a 112px distance, a 56px drag gives 0.5
    // before easing, and any drag of 112px or more gives 1.
    val easedProgress = FastOutSlowInEasing.transform(
        (abs(rawOffset) / progressDistancePx).coerceIn(0f, 1f)
    )
    val targetProgress = if (rawOffset == 0f) 0f else easedProgress
    // The spring eases the back cards down when the front offset snaps from a full slide to 0
    // after a page change, so they do not jump.
    val backgroundProgress by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = spring(dampingRatio = 0.92f, stiffness = 200f),
        label = "dashboard_background_progress",
    )

    // The four neighbours come from wrapIndex on currentPage plus or minus 1 and 2; the preload
    // effect below reruns only when views or the page change.
    val currentSlide = views[currentPage.intValue]
    val nextSlide = views[wrapIndex(currentPage.intValue + 1, views)]
    val previousSlide = views[wrapIndex(currentPage.intValue - 1, views)]
    val nextSecondSlide = views[wrapIndex(currentPage.intValue + 2, views)]
    val previousSecondSlide = views[wrapIndex(currentPage.intValue - 2, views)]
    LaunchedEffect(views, currentPage.intValue) {
        preloadSlideImages(
            currentSlide,
            nextSlide,
            previousSlide,
            nextSecondSlide,
            previousSecondSlide,
            imageLoader,
            context,
        )
    }

    // A positive direction reveals the previous slides behind the front card.
    val behindSlide = if (selectedIndex.intValue > 0) previousSlide else nextSlide
    val farSlide = if (selectedIndex.intValue > 0) previousSecondSlide else nextSecondSlide

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeightDp + 24.dp),
    ) {
        // With two or fewer slides, only the behind card is drawn under the front card.
        if (views.size > 2) {
            DashboardCarouselCard(
                farSlide,
                imageLoader,
                Modifier
                    .fillMaxWidth()
                    .height(cardHeightDp)
                    .graphicsLayer {
                        // As backgroundProgress goes from 0 to 1, the far card rises from
                        // farStackOffsetPx to stackOffsetPx, taking the place the behind card held
                        // at rest.
                        translationY = farStackOffsetPx - (farStackOffsetPx - stackOffsetPx) * backgroundProgress
                    }
                    .zIndex(0f),
                { Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f))) },
            )
        }
        DashboardCarouselCard(
            behindSlide,
            imageLoader,
            Modifier
                .fillMaxWidth()
                .height(cardHeightDp)
                .graphicsLayer {
                    // The behind card rises to 0 at full progress, lining up with the front card's
                    // resting position.
                    translationY = stackOffsetPx * (1f - backgroundProgress)
                }
                .zIndex(1f),
            { Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f))) },
        )
        DashboardCarouselCard(
            currentSlide,
            imageLoader,
            Modifier
                .fillMaxWidth()
                .height(cardHeightDp)
                .graphicsLayer {
                    translationX = rawOffset
                    translationY = -liftPx * easedProgress
                    // The card fades linearly with distance: on a 400px width, alpha is 0.5 at
                    // 200px and clamps to 0 at the 448px slide distance.
                    alpha = 1f - (abs(rawOffset) / widthPx).coerceIn(0f, 1f)
                }
                .pointerInput(currentPage.intValue, views.size) {
                    awaitEachGesture {
                        awaitFirstDown(requireUnconsumed = false)
                        isDragging.value = true
                        // Bumping the counter on touch-down restarts the auto-advance effect,
                        // which cancels a pending or running timed advance.
                        pendingIndex.intValue += 1
                        var totalDrag = 0f
                        while (true) {
                            // The loop ends when an event carries no changes or the pointer lifts.
                            val change = awaitPointerEvent().changes.firstOrNull() ?: break
                            if (!change.pressed) break
                            val delta = change.positionChange().x
                            totalDrag += delta
                            // Deltas reach dragOffset only after the running total passes the
                            // slop, so earlier movement is dropped: on a 10px slop, moves of 6px
                            // and then 6px add only the second 6px.
                            if (abs(totalDrag) > tapSlopPx) {
                                change.consume()
                                dragOffset.floatValue += delta
                                // The drag sign chooses which neighbour shows behind the front
                                // card during the drag.
                                selectedIndex.intValue = if (dragOffset.floatValue > 0f) 1 else -1
                            }
                        }
                        val releaseOffset = dragOffset.floatValue
                        isDragging.value = false
                        // Bumped again on release so the 5 second timer restarts after the touch.
                        pendingIndex.intValue += 1
                        // The tap test uses the signed total, so a drag that ends near its start
                        // also counts as a tap and resets dragOffset.
                        if (abs(totalDrag) <= tapSlopPx) {
                            dragOffset.floatValue = 0f
                            onItemClick(currentSlide)
                        } else {
                            // The fling runs in the caller's scope, so the pointerInput restart
                            // that its page change triggers does not cancel it halfway.
                            scope.launch {
                                animateFling(
                                    offsetAnimatable,
                                    progressDistancePx,
                                    slideDistancePx,
                                    selectedIndex,
                                    currentPage,
                                    views,
                                    dragOffset,
                                    restingDirection,
                                    releaseOffset,
                                )
                            }
                        }
                    }
                }
                .zIndex(2f),
            null,
        )
        // A top padding of the card height minus 18dp places the dots over the front card's lower
        // edge, and zIndex 10 keeps them above all three cards.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = cardHeightDp - 18.dp)
                .zIndex(10f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The current page's dot is 7dp at full colour; every other dot is 6dp at 35% alpha.
            for (index in 0 until views.size) {
                Box(
                    Modifier
                        .padding(horizontal = 3.dp)
                        .size(if (currentPage.intValue == index) 7.dp else 6.dp)
                        .background(
                            if (currentPage.intValue == index) {
                                CarouselIndicatorColor
                            } else {
                                CarouselIndicatorColor.copy(alpha = 0.35f)
                            },
                            CircleShape,
                        ),
                )
            }
        }
    }
}

/**
 * Finishes a drag. A release at or below swipeThresholdPx springs back; a farther release slides
 * off in the drag direction and steps the page. With a 112px threshold and a 448px slide, a
 * release at 150px animates to 448px and moves to the previous page, while a release at 80px
 * springs back to 0.
 */
private suspend fun animateFling(
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    swipeThresholdPx: Float,
    slideDistancePx: Float,
    selectedIndex: MutableIntState,
    currentPage: MutableIntState,
    views: List<DashboardSlide>,
    dragOffset: MutableFloatState,
    restingDirection: MutableIntState,
    releaseOffset: Float,
) {
    // Starting from the release point keeps the card from jumping when control passes from
    // dragOffset to the animatable.
    offsetAnimatable.snapTo(releaseOffset)
    if (!(abs(releaseOffset) > swipeThresholdPx)) {
        // Not far enough: spring back to the current slide.
        offsetAnimatable.animateTo(
            targetValue = 0f,
            animationSpec = spring(dampingRatio = 0.88f, stiffness = 200f),
        )
        dragOffset.floatValue = 0f
        // Restoring restingDirection puts the resting neighbour back behind the front card.
        selectedIndex.intValue = restingDirection.intValue
        return
    }
    // A rightward release goes back a page, which matches the previous slide shown behind during
    // such a drag.
    val forward = releaseOffset > 0f
    selectedIndex.intValue = if (forward) 1 else -1
    offsetAnimatable.animateTo(
        targetValue = if (forward) slideDistancePx else -slideDistancePx,
        animationSpec = tween(durationMillis = 420, easing = FastOutSlowInEasing),
    )
    // The page changes only after the slide-off ends, so the old card stays on top throughout the
    // animation.
    currentPage.intValue = wrapIndex(
        if (forward) currentPage.intValue - 1 else currentPage.intValue + 1, views
    )
    dragOffset.floatValue = 0f
    offsetAnimatable.snapTo(0f)
    // After any completed slide, the resting direction shows the next slide behind the front card.
    restingDirection.intValue = -1
    selectedIndex.intValue = restingDirection.intValue
}

/**
 * Moves one page without a touch. A delta above 0 slides right and goes back a page; 0 or below
 * slides left and goes forward. isAnimating stays set for the whole run, so an overlapping call
 * returns early.
 */
private suspend fun animateToPage(
    views: List<DashboardSlide>,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    slideDistance: Float,
    isDragging: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
    selectedIndex: MutableIntState,
    dragOffset: MutableFloatState,
    currentPage: MutableIntState,
    restingDirection: MutableIntState,
    delta: Int,
) {
    // A touch in progress owns the offset, and one slide or none leaves nothing to advance to.
    if (isDragging.value || isAnimating.value || views.size <= 1) return
    isAnimating.value = true
    try {
        selectedIndex.intValue = delta
        dragOffset.floatValue = 0f
        // Stopping first halts any animation still running on the animatable, such as a
        // spring-back, before the offset resets.
        offsetAnimatable.stop()
        offsetAnimatable.snapTo(0f)
        offsetAnimatable.animateTo(
            targetValue = if (delta <= 0) -slideDistance else slideDistance,
            animationSpec = tween(durationMillis = 620, easing = FastOutSlowInEasing),
        )
        currentPage.intValue = wrapIndex(
            if (delta > 0) currentPage.intValue - 1 else currentPage.intValue + 1, views
        )
        dragOffset.floatValue = 0f
        offsetAnimatable.snapTo(0f)
        restingDirection.intValue = -1
        selectedIndex.intValue = restingDirection.intValue
    } catch (e: CancellationException) {
        // An interrupted advance returns the front card to rest.
        withContext(NonCancellable) { offsetAnimatable.snapTo(0f) }
        selectedIndex.intValue = restingDirection.intValue
        throw e
    } finally {
        // Clearing the flag here, even after a cancellation, lets the restarted effect advance
        // again.
        isAnimating.value = false
    }
}
