/*
 * Moves pagerState to targetPage, choosing an animated or instant scroll by mode and distance. It
 * suspends, so it must run inside a coroutine.
 */
package app.navigation

import androidx.compose.foundation.pager.PagerState

internal class PagerScrollEffect(
    private val mode: Int,
    private val pagerState: PagerState,
    private val targetPage: Int,
) {
    suspend fun invoke() {
        when (mode == 0) {
            true -> {
                // Neighbouring pages are animated, farther ones are jumped to.
                if (kotlin.math.abs(targetPage - pagerState.currentPage) == 1) {
                    pagerState.animateScrollToPage(targetPage)
                } else {
                    pagerState.scrollToPage(targetPage)
                }
            }
            else -> {
                // Any mode other than 0 always jumps, even to a neighbouring page.
                pagerState.scrollToPage(targetPage)
            }
        }
    }
}
