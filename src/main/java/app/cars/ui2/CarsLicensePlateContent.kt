/*
 * Draws a licence plate as one rounded 122×30dp row. From left to right it holds a flag strip, the
 * two-digit, letter and three-digit groups centred in the free space, a thin divider, and a 26dp
 * cell with a fixed label above plateCity. The size, clip, border and background are chained after
 * the caller's iconPlateHeight modifier, so anything that modifier sets is applied first.
 */
package app.cars.ui2

import app.theme.Typography
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.cars.components.heroPlateText
import ir.sarava.mynexpark.R

@Composable
fun CarsLicensePlateContent(
    iconPlateHeight: Modifier,
    colorWhite: Color,
    colorBorderLight: Color,
    plateTwoDigits: String,
    colorBlack: Color,
    plateLetter: String,
    plateThreeDigits: String,
    plateCity: String
) {
    // One shape is shared by clip and border so the border follows the same 5dp corners the
    // content is cut to.
    val shapeIconFlag = RoundedCornerShape(5.dp)

    // clip comes before background, so the fill is cut to the rounded shape instead of showing
    // square corners.
    Row(
        modifier = iconPlateHeight
            .width(122.dp)
            .height(30.dp)
            .clip(shapeIconFlag)
            .border(1.dp, colorWhite, shapeIconFlag)
            .background(colorBorderLight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 16dp strip; the 11×7dp flag sits at its top with 5dp of padding, not centred
        // vertically.
        Box(modifier = Modifier.fillMaxHeight().width(16.dp)) {
            Image(
                painter = painterResource(id = R.drawable.ic_flag_iran),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter).padding(vertical = 5.dp).width(11.dp).height(7.dp)
            )
        }

        // weight(1f) gives this row all the width the fixed pieces leave: 16 + 1 + 26 + 2 = 45dp,
        // so 122 − 45 = 77dp, and the groups are centred inside it.
        Row(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The three groups go in plate order, each with its own dp value and the same 12 and
            // colorBlack.
            heroPlateText(plateTwoDigits, 22.dp, 12, colorBlack)
            heroPlateText(plateLetter, 15.dp, 12, colorBlack)
            heroPlateText(plateThreeDigits, 32.dp, 12, colorBlack)
        }

        // A 1dp divider, 19dp tall, centred by the row's vertical alignment and drawn in white at
        // 65% alpha.
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(19.dp)
                .background(colorWhite.copy(alpha = 0.65f))
        )

        // The cell's Center alignment only applies to children that set no alignment of their own;
        // both Texts set one.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(26.dp),
            contentAlignment = Alignment.Center
        ) {
            // The label is aligned to the top and plateCity to the centre of the same 26dp cell.
            // Their paddings keep them apart.
            Text(
                text = "ایران",
                modifier = Modifier.align(Alignment.TopCenter).padding(vertical = 2.dp),
                style = TextStyle(
                    color = colorBlack,
                    fontSize = 5.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 6.5.sp
                )
            )
            // Uses larger and heavier type (12sp, Black) than the 5.5sp label above it.
            Text(
                text = plateCity,
                modifier = Modifier.align(Alignment.Center).padding(vertical = 4.dp),
                style = TextStyle(
                    color = colorBlack,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp
                )
            )
        }
        // A 2dp gap keeps the city cell off the right border.
        Spacer(modifier = Modifier.width(2.dp))
    }
}
