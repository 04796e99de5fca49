/*
 * Draws one rounded placeholder bar as a lazy-list item.
 */
package app.parking.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import ir.ralbeto.app.ui.components.RalbeToSkeletonBox

private class SkeletonItemContent {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Padding comes before the size, so the 8 dp above and 18 dp below sit outside the 100 by
        // 16 dp box, and the item is 42 dp tall.
        RalbeToSkeletonBox(modifier = Modifier.padding(top = 8f.dp, bottom = 18.dp).width(100.dp).height(16.dp), shape = RoundedCornerShape(8f.dp))
    }
}
