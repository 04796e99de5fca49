/*
 * Draws a fixed 166×92dp illustration of overlapping shapes: a tilted back card with two faint
 * accent bars, a front card with a question mark, a small round badge holding an icon, and two
 * dots. Every child starts centered in the Box and is then shifted by offset, which moves it
 * without changing the Box's size. Later children draw above earlier ones, so the front card
 * covers the back card and the badge sits on top. selected only switches the front card's fill and
 * the color of its question mark.
 */
package faq

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.mf_2
import app.theme.ParkColors

@Composable
fun SupportCard(
    colors: ParkColors,
    selected: Boolean,
    selectedBackground: Color
) {
    Box(modifier = Modifier.size(width = 166.dp, height = 92.dp), contentAlignment = Alignment.Center) {
        // offset comes before rotate, so the card first moves 30dp right and 8dp down and is then
        // tilted 9° around its own center.
        Box(modifier = Modifier
            .offset(x = 30.dp, y = 8.dp)
            .rotate(9f)
            .size(width = 78.dp, height = 56.dp)
            .background(colors.cardSurface, RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center) {
            Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
                // The two bars are 33dp and 22dp wide and use half and quarter accent alpha,
                // stacked 7dp apart inside the back card.
                Box(modifier = Modifier.width(33.dp).height(3.dp).background(colors.accent.copy(alpha = 0.5f), RoundedCornerShape(3.dp)))
                Box(modifier = Modifier.width(22.dp).height(3.dp).background(colors.accent.copy(alpha = 0.25f), RoundedCornerShape(3.dp)))
            }
        }
        // The front card mirrors the back one, moving 20dp left and 6dp up with a −9° tilt.
        Box(modifier = Modifier
            .offset(x = -20.dp, y = -6.dp)
            .rotate(-9f)
            .size(width = 74.dp, height = 64.dp)
            .background(if (selected) selectedBackground else colors.walletCardBackground, RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center) {
            Text(text = "?", fontSize = 30.sp, color = if (selected) Color.Black else Color.White, fontWeight = FontWeight.Bold)
        }
        // The badge always uses selectedBackground, whatever selected is. Its 2dp border in the
        // screen background color separates it from the cards beneath. Its center sits 57dp right
        // of the middle, so its right edge at 57 + 11.5 = 68.5dp stays inside the 83dp half-width.
        Box(modifier = Modifier
            .offset(57.dp, y = 30.dp)
            .size(23.dp)
            .background(selectedBackground, CircleShape)
            .border(2.dp, colors.background, CircleShape),
            contentAlignment = Alignment.Center) {
            // The icon from mf_2.a() is drawn black at 14dp inside the 23dp badge.
            Icon(imageVector = mf_2.a(), null, modifier = Modifier.size(14.dp), tint = Color.Black)
        }
        // The parentheses make the minus apply to the number before dp. This dot's left edge at
        // −63 − 2.5 = −65.5dp stays within the −83dp half-width.
        Box(modifier = Modifier
            .offset((-63).dp, y = 13.dp)
            .size(5.dp)
            .background(selectedBackground, CircleShape))
        // The last dot sits up and to the right, 44dp right and 32dp above the center, in faint
        // accent.
        Box(modifier = Modifier
            .offset(x = 44.dp, y = -32.dp)
            .size(4.dp)
            .background(colors.accent.copy(alpha = 0.3f), CircleShape))
    }
}
