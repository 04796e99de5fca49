/*
 * Draws the loading placeholder that sits above the device list: a hero skeleton, a short section
 * title, the current-device card and a longer section title. All of them use the same shimmer
 * brush, so they animate in step, and spacers of 16, 8, 18 and 8 dp separate them.
 */
package app.privacy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesHeroSkeleton
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesSectionTitleSkeleton
import ir.ralbeto.app.ui.features.profile.privacy.CurrentDeviceSkeletonCard
import androidx.compose.ui.graphics.Brush

@Composable
fun LazyItemScope.ActiveDevicesHeaderItem(shimmer: Brush) {
    ActiveDevicesHeroSkeleton(brush = shimmer)
    Spacer(modifier = Modifier.height(16.dp))
    ActiveDevicesSectionTitleSkeleton(
        brush = shimmer,
        width = 72.dp,
    )
    Spacer(modifier = Modifier.height(8.dp))
    CurrentDeviceSkeletonCard(brush = shimmer)
    Spacer(modifier = Modifier.height(18.dp))
    ActiveDevicesSectionTitleSkeleton(
        brush = shimmer,
        width = 88.dp,
    )
    Spacer(modifier = Modifier.height(8.dp))
}
