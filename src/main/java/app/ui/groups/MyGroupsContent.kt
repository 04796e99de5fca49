/*
 * Composable lambda that redraws the group skeleton list using the captured tab index and selected
 * index.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.groups.myGroupsSkeletonList
import kotlin.jvm.internal.Lambda

class MyGroupsContent(
    val tabIndex: Int,
    val groupCount: Int,
    val selectedIndex: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // groupCount is passed as the changed-flags value with its lowest bit set, and
        // selectedIndex is passed last.
        myGroupsSkeletonList(tabIndex, composer, updateChangedFlags(groupCount or 1), selectedIndex)
    }
}
