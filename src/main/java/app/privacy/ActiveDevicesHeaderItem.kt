package app.privacy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.profile.privacy.drawActiveDevicesHeroSkeleton
import ir.ralbeto.app.ui.features.profile.privacy.drawActiveDevicesSectionTitleSkeleton
import ir.ralbeto.app.ui.features.profile.privacy.drawCurrentDeviceSkeletonCard
import o3.w_2

/**
 * Header placeholder: hero, a 72-wide title, the current-device card, then an 88-wide title; the
 * spacers add 50dp of fixed gaps.
 */
@Composable
fun LazyItemScope.ActiveDevicesHeaderItem(shimmer: w_2) {
    drawActiveDevicesHeroSkeleton(shimmer = shimmer)
    Spacer(modifier = Modifier.height(16.dp))
    drawActiveDevicesSectionTitleSkeleton(
        shimmer = shimmer,
        width = 72.0f,
    )
    Spacer(modifier = Modifier.height(8.dp))
    drawCurrentDeviceSkeletonCard(shimmer = shimmer)
    Spacer(modifier = Modifier.height(18.dp))
    drawActiveDevicesSectionTitleSkeleton(
        shimmer = shimmer,
        width = 88.0f,
    )
    // This trailing 8dp keeps the last title off whatever follows.
    Spacer(modifier = Modifier.height(8.dp))
}
