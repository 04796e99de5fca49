/*
 * Fills a lazy row with exactly three tab items in a fixed order. Each item takes its own label,
 * selected flag and click action.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyListScope

internal class CarTabsRowContent(
    private val firstLabel: String,
    private val firstEnabled: Boolean,
    private val firstAction: () -> Unit,
    private val secondLabel: String,
    private val secondEnabled: Boolean,
    private val secondAction: () -> Unit,
    private val thirdLabel: String,
    private val thirdEnabled: Boolean,
    private val thirdAction: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.item {
            TrafficModeItem(
                title = firstLabel,
                selected = firstEnabled,
                onClick = firstAction,
            )
        }
        // Besides its own flag, this item also gets the first tab's selected state as
        // trafficSelected, so its appearance can depend on the first tab.
        lazyRow.item {
            ParkingTrafficItem(
                title = secondLabel,
                selected = secondEnabled,
                trafficSelected = firstEnabled,
                onClick = secondAction,
            )
        }
        // Like the second item, this one also gets the first tab's selected state as
        // trafficSelected. Items are added without keys, so they are identified by position.
        lazyRow.item {
            SortItemContent(
                title = thirdLabel,
                selected = thirdEnabled,
                trafficSelected = firstEnabled,
                onClick = thirdAction,
            )
        }
    }
}
