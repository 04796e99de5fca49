/*
 * Renders one other-device placeholder card at a lazy list position, using the caller's shimmer
 * brush.
 */
package app.privacy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.profile.privacy.OtherDeviceSkeletonCard
import androidx.compose.ui.graphics.Brush

@Composable
fun LazyItemScope.ActiveDevicesItemsContent(
    index: Int,
    shimmer: Brush,
) {
    OtherDeviceSkeletonCard(brush = shimmer)
    // Only the item at index 2 gets no trailing 10 dp gap; every other index gets one.
    if (index != 2) {
        Spacer(modifier = Modifier.height(10.dp))
    }
}
