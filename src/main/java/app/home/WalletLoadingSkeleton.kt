/*
 * Fills the screen with a placeholder: a header skeleton between 20.dp and 16.dp spacers, then a
 * skeleton list taking all remaining height.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.home.WalletHistorySkeletonList
import ir.ralbeto.app.ui.features.home.HomeHeaderSkeleton

@Composable
internal fun WalletLoadingSkeleton(
    padding: PaddingValues,
    colors: ParkColors,
    headerHorizontalPadding: Dp,
    listHorizontalPadding: Dp,
    bottomPadding: Dp
) {
    // Background comes before padding, so the colour also covers the padded edges given by the
    // caller.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(padding)
    ) {
        // Header and list take separate horizontal paddings, so the two skeletons can be inset
        // differently.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = headerHorizontalPadding)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            HomeHeaderSkeleton()
            Spacer(modifier = Modifier.height(16.dp))
        }
        // weight(1f) gives this box whatever height the header leaves. Its list padding matches
        // the Loading branch of WalletHistoryContent, with 4.dp on top, so the skeleton sits where
        // that branch would draw it.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colors.background)
                .padding(
                    PaddingValues(
                        start = listHorizontalPadding,
                        top = 4.dp,
                        end = listHorizontalPadding,
                        bottom = bottomPadding
                    )
                )
        ) {
            WalletHistorySkeletonList(modifier = Modifier.fillMaxWidth())
        }
    }
}
