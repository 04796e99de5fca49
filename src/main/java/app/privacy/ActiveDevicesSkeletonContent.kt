/*
 * Builds a placeholder illustration from four shimmer boxes inside a fixed 214 by 132 dp frame,
 * centred across the width. A tilted backdrop shape sits in the middle. A grouped pair of boxes is
 * pushed left and tilted together, and a small card is pushed right and tilted the other way, so
 * the shapes overlap.
 */
package app.privacy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesSkeletonBox
import androidx.compose.ui.graphics.Brush

@Composable
fun ActiveDevicesSkeletonContent(shimmer: Brush) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 10.dp,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier.size(214.dp, 132.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A negative angle tilts the shape 9 degrees anticlockwise; the frame's centre
            // alignment places it in the middle before it rotates.
            ActiveDevicesSkeletonBox(
                modifier = Modifier
                    .size(176.dp, 100.dp)
                    .rotate(-9.0f),
                brush = shimmer,
                shape = RoundedCornerShape(36.dp),
            )
            // Offset and rotation are applied to the Column, so the 119 by 77 box and the bar
            // under it move 19 dp left and 3 dp up and tilt 6 degrees as one unit.
            Column(
                modifier = Modifier
                    .offset(x = (-19).dp, y = (-3).dp)
                    .rotate(-6.0f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ActiveDevicesSkeletonBox(
                    modifier = Modifier.size(119.dp, 77.dp),
                    brush = shimmer,
                    shape = RoundedCornerShape(10.dp),
                )
                ActiveDevicesSkeletonBox(
                    modifier = Modifier
                        .padding(
                            top = 3.dp,
                        )
                        .size(137.dp, 5.dp),
                    brush = shimmer,
                    shape = RoundedCornerShape(3.dp),
                )
            }
            // Offset comes before size, so the 51 by 91 card moves 55 dp right and 12 dp down from
            // the centre and then turns 9 degrees clockwise about its own centre.
            ActiveDevicesSkeletonBox(
                modifier = Modifier
                    .offset(x = 55.dp, y = 12.dp)
                    .rotate(9.0f)
                    .size(51.dp, 91.dp),
                brush = shimmer,
                shape = RoundedCornerShape(14.dp),
            )
        }
    }
}
