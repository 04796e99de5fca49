/*
 * Draws a fixed decorative picture of a laptop and a phone over a tilted backdrop. It sits inside
 * a 214 by 132 dp box centered across the full width. Children of a Box are drawn in order, so the
 * backdrop is at the back, then the laptop, with the phone on top. The colors come from the
 * ParkColors theme plus the container and border colors passed in. colors.primary serves as the
 * accent for the phone body and both icons.
 */
package app.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ParkColors

class DeviceCardContent(
    private val colors: ParkColors,
    private val containerColor: Color,
    private val borderColor: Color
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The whole group is skipped only when these changed bits match and the composer is
        // already skipping.
        if ((changed and 0xb) == 2) {
            val current = composer
            if (current.skipping) {
                current.skipToGroupEnd()
                return
            }
        }
        // The same accent value is used for the phone's body, its two bars and both icons, so they
        // stay one color.
        val accent = colors.primary
        Box(
            modifier = Modifier.fillMaxWidth(1.0f).padding(top = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // Children are centered in this box, so their offsets move them from the center: the
            // laptop 19 dp left and 3 dp up, the phone 55 dp right and 12 dp down.
            Box(
                modifier = Modifier.size(214.dp, 132.dp),
                contentAlignment = Alignment.Center
            ) {
                // Tilted backdrop behind the laptop
                Box(
                    Modifier.size(176.dp, 100.dp)
                        .rotate(-9.0f)
                        .background(colors.secondary.copy(alpha = 0.45f), RoundedCornerShape(36.dp))
                )
                // Laptop: screen and base
                Column(
                    modifier = Modifier.offset((-19).dp, (-3).dp).rotate(-6.0f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Modifier order matters here. The background and border cover the full 119 by
                    // 77 dp. After 7 dp of padding, the clip and surface fill only the inner 105
                    // by 63 dp, which leaves a bezel.
                    Box(
                        modifier = Modifier.size(119.dp, 77.dp)
                            .background(containerColor, RoundedCornerShape(10.dp))
                            .border(1.5.dp, borderColor, RoundedCornerShape(10.dp))
                            .padding(7.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .background(colors.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        // The monitor icon uses the accent at 70% alpha, so it reads softer than
                        // the phone's icon.
                        monitorScreenIcon(accent.copy(alpha = 0.7f))
                    }
                    // The base is 137 dp wide, 18 dp wider than the screen. Because the Column
                    // centers its children, it overhangs by 9 dp on each side.
                    Box(
                        Modifier.padding(top = 3.dp)
                            .size(137.dp, 5.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(borderColor)
                    )
                }
                // Phone
                Box(
                    modifier = Modifier.offset(55.dp, 12.dp)
                        .rotate(9.0f)
                        .size(51.dp, 91.dp)
                        .shadow(8.dp, RoundedCornerShape(14.dp), clip = false)
                        .clip(RoundedCornerShape(14.dp))
                        .background(accent),
                    contentAlignment = Alignment.Center
                ) {
                    // This inset fill covers the phone except a 4 dp rim, so the 51 by 91 dp
                    // accent body shows as a frame around a 43 by 83 dp screen.
                    Box(
                        Modifier.fillMaxSize()
                            .padding(4.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(containerColor)
                    )
                    // A small accent bar is pinned 8 dp below the top edge of the phone.
                    Box(
                        Modifier.align(Alignment.TopCenter)
                            .padding(top = 8.dp)
                            .size(18.dp, 4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(accent)
                    )
                    // The icon is centered by contentAlignment and drawn after the screen fill, so
                    // it appears on top of it.
                    phoneScreenIcon(accent)
                    // A faint bar at 45% alpha is pinned 9 dp above the bottom edge of the phone.
                    Box(
                        Modifier.align(Alignment.BottomCenter)
                            .padding(bottom = 9.dp)
                            .size(16.dp, 2.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(accent.copy(alpha = 0.45f))
                    )
                }
            }
        }
    }
}
