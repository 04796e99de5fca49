/*
 * Renders the body of a parking search screen inside an AnimatedContent transition, choosing one
 * of four views from the SearchState: an empty full-width box when idle, a skeleton list while
 * loading, a centred message when nothing matched, and the results list otherwise. The captured
 * values are fixed when the object is built, and only bodyState varies per call.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.parkings.ParkingSearchListContent
import ir.ralbeto.app.ui.features.parkings.ParkingSearchSkeletonList

private class ParkingBodyContent(val skeletonHeight: Dp, val searchQuery: String, val parkings: List<ParkingListItemUiModel>, val listState: LazyListState, val onParkingClick: (ParkingListItemUiModel) -> Unit, val colors: ParkColors, val errorMessage: String) {
    @Composable
    fun AnimatedContentScope.invoke(bodyState: SearchState) {
        when (bodyState) {
            SearchState.Idle -> Box(modifier = Modifier.fillMaxWidth())
            // The skeleton list gets skeletonHeight plus 24 dp, so 56 dp becomes 80 dp, and a
            // fixed count of 5. The results branch adds the same 24 dp.
            SearchState.Loading -> ParkingSearchSkeletonList(skeletonHeight + 24.dp, searchQuery, 5)
            // The empty-result text is centred horizontally, inset 24 dp from each side and pushed 24 dp
            // down from the top.
            SearchState.Empty -> Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center) {
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(top = 24.dp),
                    color = colors.textPrimary,
                    fontSize = 14.sp,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center
                )
            }
            // searchQuery is passed as the list's language argument, and skeletonHeight plus 24 dp
            // becomes its bottom padding, matching the skeleton value.
            SearchState.Results -> ParkingSearchListContent(items = parkings, listState = listState, bottomPadding = skeletonHeight + 24.dp, language = searchQuery, onItemClick = onParkingClick)
        }
    }
}
