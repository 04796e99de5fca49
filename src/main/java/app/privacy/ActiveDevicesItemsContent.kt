package app.privacy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.profile.privacy.drawOtherDeviceSkeletonCard
import o3.w_2

@Composable
fun LazyItemScope.ActiveDevicesItemsContent(
    index: Int,
    shimmer: w_2,
) {
    drawOtherDeviceSkeletonCard(shimmer = shimmer)
    // Only index 2 skips the 10dp gap below its card; every other index, even above 2, keeps it.
    if (index != 2) {
        Spacer(modifier = Modifier.height(10.dp))
    }
}
