/*
 * Draws a license plate split into four caller-supplied strings as one row inside a rounded,
 * bordered white frame. The first three parts sit in padded cells with thin dividers between them,
 * followed by a colored strip holding the flag drawable over the "I.R.IRAN" label, and then the
 * fourth part. The composable holds no state, and the cells appear in argument order along the
 * row's layout direction, so a right-to-left layout reverses them.
 */
package ir.ralbeto.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.sarava.mynexpark.R

@Composable
fun CompactLicensePlate(part1: String, part2: String, part3: String, part4: String) {
    // plateBg is reused as the label color inside the strip, so the label text matches the plate's
    // face.
    val plateBg = Color.White
    val borderColor = Color.LightGray
    // Border comes before clip and background, so the white fill is cut to the same 8 dp rounded
    // shape and its corners stay inside the stroke.
    Row(
        modifier = Modifier
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(plateBg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every cell and divider uses the same 35 dp height so they line up, while each cell's
        // width wraps its text plus 6 dp on each side.
        Box(
            modifier = Modifier
                .height(35.dp) //ارتفاع پلاک در آیتم
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = part1,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // Dividers sit only between the first three parts; the strip's own fill marks the
        // boundaries on both sides of it.
        VerticalDivider(
            modifier = Modifier
                .height(35.dp)
                .width(1.dp),
            color = borderColor,
        )
        Box(
            modifier = Modifier
                .height(35.dp)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = part2,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        VerticalDivider(
            modifier = Modifier
                .height(35.dp)
                .width(1.dp),
            color = borderColor,
        )
        Box(
            modifier = Modifier
                .height(35.dp)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = part3,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // Background is applied before height and padding, so the color fills the full 35 dp cell
        // including its narrower 4 dp side padding.
        Box(
            modifier = Modifier
                .background(Color(0xFF1A52E4))
                .height(35.dp)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center,
        ) {

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Only the width is fixed at 12 dp; the image's height follows from the drawable's
                // aspect ratio.
                Image(
                    painter = painterResource(R.drawable.ic_flag_iran),
                    contentDescription = null,
                    modifier = Modifier.width(12.dp),
                )
                // At 6 sp this label is much smaller than the 14 sp parts, so it fits under the
                // flag inside the 35 dp strip.
                Text(
                    text = "I.R.IRAN",
                    color = plateBg,
                    fontSize = 6.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Box(
            modifier = Modifier
                .height(35.dp)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = part4,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
