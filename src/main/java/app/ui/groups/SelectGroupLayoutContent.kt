/*
 * Lays out one skeleton placeholder row for the group list, using PlaceholderBox shapes sized like
 * an avatar and its text lines. The outer column fills the screen with 16dp side padding. The
 * inner column keeps the row and its divider together with 2dp vertical padding. layoutDirection
 * only decides how the text bars align inside their column.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.groups.GroupSearchSkeletonBox as PlaceholderBox
import app.theme.ParkColors

// Placeholder group row: a square block beside three text bars, then a divider.
@Composable
fun SelectGroupLayoutContent(
    theme: ParkColors,
    layoutDirection: LayoutDirection
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PlaceholderBox(
                    modifier = Modifier.size(46.dp),
                    shape = RoundedCornerShape(12.dp)
                )
                // weight(1f) gives the bars all the width left after the 46dp block and its 12dp
                // padding, and each bar's fillMaxWidth fraction applies to that remainder.
                // Alignment is Start only when layoutDirection is Ltr, and End for any other
                // value.
                Column(
                    modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                    horizontalAlignment = if (layoutDirection == LayoutDirection.Ltr) Alignment.Start else Alignment.End
                ) {
                    // Widths of 68%, 86% and 48%, with heights of 14dp, then 10dp and 10dp,
                    // imitate a title and two shorter detail lines. Each corner radius is half the
                    // bar height, which gives fully rounded ends.
                    PlaceholderBox(
                        modifier = Modifier.fillMaxWidth(0.68f).height(14.dp),
                        shape = RoundedCornerShape(7.dp)
                    )
                    Spacer(Modifier.height(7.dp))
                    PlaceholderBox(
                        modifier = Modifier.fillMaxWidth(0.86f).height(10.dp),
                        shape = RoundedCornerShape(5.dp)
                    )
                    Spacer(Modifier.height(6.dp))
                    PlaceholderBox(
                        modifier = Modifier.fillMaxWidth(0.48f).height(10.dp),
                        shape = RoundedCornerShape(5.dp)
                    )
                }
            }
            // The divider is the theme divider colour at 60% opacity, drawn full width under the
            // row inside the same padded column.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = theme.divider.copy(alpha = 0.6f)
            )
        }
    }
}
