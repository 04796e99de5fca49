/*
 * Draws an Iranian-style licence plate as one row: a fixed-width flag strip, three weighted
 * plate-text segments, a thin divider, and a right-hand column with a fixed label above the footer
 * text. The row height is taken from the width parameter in dp. The outline and the clip share one
 * 10.dp rounded shape. Each plate segment is drawn by showEditPlateText in the caller's text
 * color. borderColor paints only the divider, while the outline uses backgroundColor.
 */
package app.cars.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.components.showEditPlateText
import ir.sarava.mynexpark.R

@Composable
fun IranFlagHeaderContent(
    modifier: Modifier,
    width: Float,
    backgroundColor: Color,
    firstText: String,
    textColor: Color,
    secondText: String,
    thirdText: String,
    borderColor: Color,
    footerText: String
) {
    // width becomes the row height, so width = 50f gives a 50.dp tall plate. graphicsLayer with
    // clip = true keeps children inside the row bounds. The later rounded clip trims the corners
    // to match the 1.2.dp outline.
    Row(
        modifier = modifier
            .height(width.dp)
            .graphicsLayer { clip = true }
            .border(1.2.dp, backgroundColor, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Blue flag strip on the plate's left edge
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(34.dp)
                .background(Color(0xFF003399), RectangleShape),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The flag is a fixed 20x12 dp decorative image. Its null contentDescription leaves it
            // out of accessibility output.
            Image(
                painter = painterResource(id = R.drawable.ic_flag_iran),
                contentDescription = null,
                modifier = Modifier
                    .width(20.dp)
                    .height(12.dp)
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = "I.R.\nIRAN",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 7.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 8.sp
                )
            )
        }
        // The three segments and the right column share the width left after the 34.dp strip and
        // 1.3.dp divider, in the ratio 0.2 : 0.4 : 0.31 : 0.23. That ratio sums to 1.14, so the
        // second segment gets 0.4 / 1.14, about 35% of that space.
        showEditPlateText(
            plate = firstText,
            color = textColor,
            modifier = Modifier.weight(0.2f)
        )
        showEditPlateText(
            plate = secondText,
            color = textColor,
            modifier = Modifier.weight(0.4f)
        )
        showEditPlateText(
            plate = thirdText,
            color = textColor,
            modifier = Modifier.weight(0.31f)
        )
        // The divider is 1.3.dp wide and 68% of the row height. The row's CenterVertically keeps
        // it centred, leaving equal gaps above and below.
        Box(
            modifier = Modifier
                .width(1.3.dp)
                .fillMaxHeight(0.68f)
                .background(borderColor, RectangleShape)
        )
        Column(
            modifier = Modifier
                .weight(0.23f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed label uses the app's Typography font family at 9.sp, above the larger
            // footer text.
            Text(
                text = "ایران",
                style = TextStyle(
                    color = textColor,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
            )
            // maxLines = 1 keeps the 18.sp footer on a single line in the narrow column instead of
            // wrapping it.
            Text(
                text = footerText,
                maxLines = 1,
                style = TextStyle(
                    color = textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
