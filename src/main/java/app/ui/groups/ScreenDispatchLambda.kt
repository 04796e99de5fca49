/*
 * Stores the arguments of one skeleton placeholder call so the same call can be repeated. All five
 * target functions take modifier, fill, shape, composer and flags in that order, so one set of
 * fields serves them all.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import ir.ralbeto.app.ui.features.groups.drawMembershipCarsSkeletonBox
import ir.ralbeto.app.ui.features.groups.groupRulesSkeletonBox
import ir.ralbeto.app.ui.features.groups.myGroupsSkeletonBox
import ir.ralbeto.app.ui.features.home.showHomeSkeletonBox
import ir.ralbeto.app.ui.features.profile.privacy.drawActiveDevicesSkeletonBox
import kotlin.jvm.internal.Lambda

// Re-runs one of the skeleton composables, chosen by index, with the captured arguments.
class SkeletonRestartLambda(
    val modifier: Modifier,
    val fill: o3.w_2,
    val shape: Shape,
    val changed: Int,
    val index: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // 0 draws the membership cars skeleton, 1 the group rules, 2 my groups and 3 home; any
        // other index draws the active devices skeleton. Every branch sets the lowest bit of the
        // captured flags before updateChangedFlags.
        when (index) {
            0 -> drawMembershipCarsSkeletonBox(modifier, fill, shape, composer, updateChangedFlags(changed or 1))
            1 -> groupRulesSkeletonBox(modifier, fill, shape, composer, updateChangedFlags(changed or 1))
            2 -> myGroupsSkeletonBox(modifier, fill, shape, composer, updateChangedFlags(changed or 1))
            3 -> showHomeSkeletonBox(modifier, fill, shape, composer, updateChangedFlags(changed or 1))
            else -> drawActiveDevicesSkeletonBox(modifier, fill, shape, composer, updateChangedFlags(changed or 1))
        }
    }
}
