/*
 * Packs five skeleton placeholder draw calls into one composable lambda class, where kind picks
 * the one that runs. The options are the membership vehicle card, the group card, the active
 * devices hero, the current device card and the other device card. Every branch gets the same
 * captured state and the same flag handling.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.groups.drawMembershipVehicleSkeletonCard
import ir.ralbeto.app.ui.features.groups.myGroupCardSkeleton
import ir.ralbeto.app.ui.features.profile.privacy.drawActiveDevicesHeroSkeleton
import ir.ralbeto.app.ui.features.profile.privacy.drawCurrentDeviceSkeletonCard
import ir.ralbeto.app.ui.features.profile.privacy.drawOtherDeviceSkeletonCard
import kotlin.jvm.internal.Lambda
import o3.w_2

class GroupScreenDispatcher(
    val state: w_2,
    val changedFlags: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // Kinds 0 to 3 each map to one function. Any other value, including negative ones, falls
        // through to drawOtherDeviceSkeletonCard.
        when (kind) {
            // The Int passed to invoke is unused. Flags come from changedFlags with the lowest bit
            // set, just as in the other branches.
            0 -> drawMembershipVehicleSkeletonCard(state, composer, updateChangedFlags(changedFlags or 1))
            1 -> myGroupCardSkeleton(state, composer, updateChangedFlags(changedFlags or 1))
            2 -> drawActiveDevicesHeroSkeleton(state, composer, updateChangedFlags(changedFlags or 1))
            3 -> drawCurrentDeviceSkeletonCard(state, composer, updateChangedFlags(changedFlags or 1))
            else -> drawOtherDeviceSkeletonCard(state, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
