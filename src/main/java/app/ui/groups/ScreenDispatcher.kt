/*
 * Picks one drawing call by screenIndex and passes size to it. For 0 and 1 content is cast to
 * o3.w_2, for any other value it is cast to String, and a content of the wrong type throws
 * ClassCastException.
 */
package app.ui.groups

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.groups.myGroupSkeletonInfoRow
import ir.ralbeto.app.ui.features.home.showHomeSection
import ir.ralbeto.app.ui.features.profile.privacy.drawActiveDevicesSectionTitleSkeleton

private class ScreenDispatcher(
    private val screenIndex: Int,
    private val content: Any,
    private val size: Float
) {

    @Composable
    operator fun invoke() {
        when (screenIndex) {
            0 -> (content as o3.w_2).myGroupSkeletonInfoRow(size)

            1 -> (content as o3.w_2).drawActiveDevicesSectionTitleSkeleton(size)

            else -> (content as String).showHomeSection(size)
        }
    }
}
