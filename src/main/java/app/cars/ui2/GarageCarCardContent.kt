/*
 * Draws a card row inside a BoxWithConstraints: a flag image, a weighted row of three texts, a
 * thin divider and a fixed-width column holding a label and priceText. The available width picks
 * one of two sets of sizes, and all colours and texts come from the constructor.
 */
package app.cars.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.cars.components.plateAdaptiveText
import ir.ralbeto.app.ui.features.cars.components.plateMainText
import ir.sarava.mynexpark.R

/**
 * Holds only layout inputs; isCompact changes nothing but the border width.
 */
class GarageCarCardContent(
    val backgroundColor: Color,
    val isCompact: Boolean,
    val borderColor: Color,
    val title: String,
    val textColor: Color,
    val subtitle: String,
    val footer: String,
    val labelColor: Color,
    val priceText: String,
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
        // Narrow cards use a smaller set of sizes
        val isNarrow = boxScope.maxWidth < 174.dp
        // The cut-off is strict, so a maxWidth of exactly 174dp uses the wider set, while at 170dp
        // the flag is 18 by 14dp and the label column is 35dp.
        val horizontalPadding = if (isNarrow) 4.dp else 6.dp
        val flagWidth = if (isNarrow) 18.dp else 21.dp
        val flagHeight = if (isNarrow) 14.dp else 17.dp
        val flagOffsetY = if (isNarrow) (-3).dp else (-4).dp
        val flagSpacing = if (isNarrow) 4.dp else 6.dp
        val labelColumnWidth = if (isNarrow) 35.dp else 40.dp
        val dividerHeight = if (isNarrow) 25.dp else 28.dp

        // Clipping before background and padding keeps the fill inside the 11dp rounded corners;
        // the border uses the same shape and is 1.4dp when not compact and 1.2dp otherwise.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(11.dp))
                .background(backgroundColor, RectangleShape)
                .border(if (!isCompact) 1.4.dp else 1.2.dp, borderColor, RoundedCornerShape(11.dp))
                .padding(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The flag has no content description, and flagOffsetY shifts only where it is drawn,
            // not the space it takes in the row.
            Image(
                painter = painterResource(R.drawable.ic_flag_iran),
                contentDescription = null,
                modifier = Modifier.width(flagWidth).height(flagHeight).offset(y = flagOffsetY),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.width(flagSpacing))
            // Weight 1 with fill makes this row take all the width left after the flag, spacer,
            // divider and label column.
            Row(
                modifier = Modifier.weight(1.0f, true).fillMaxHeight(1.0f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weights 0.31, 0.22 and 0.47 add up to 1.0, so 200dp of row width splits into
                // 62, 44 and 94dp.
                plateMainText(title, textColor, Modifier.weight(0.31f, true))
                plateMainText(subtitle, textColor, Modifier.weight(0.22f, true))
                plateMainText(footer, textColor, Modifier.weight(0.47f, true))
            }
            // Vertical divider 1.2dp wide in the border colour at 82% opacity, 25dp tall on narrow
            // cards and 28dp otherwise.
            Box(
                Modifier
                    .width(1.2.dp)
                    .height(dividerHeight)
                    .background(borderColor.copy(alpha = 0.82f), RectangleShape)
            )
            // The fixed width keeps the label column the same size whatever texts it holds.
            Column(
                modifier = Modifier.width(labelColumnWidth).fillMaxHeight(1.0f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both texts fill the column width at fixed heights of 12dp here and 21dp below,
                // so the column's content is 33dp tall and centred.
                plateAdaptiveText(
                    "\u0627\u06cc\u0631\u0627\u0646",
                    labelColor,
                    8.5f,
                    6.5f,
                    FontWeight.Bold,
                    Modifier.fillMaxWidth(1.0f).height(12.dp),
                )
                // priceText is drawn in textColor, while the label above uses labelColor.
                plateAdaptiveText(
                    priceText,
                    textColor,
                    15.0f,
                    11.5f,
                    FontWeight.Bold,
                    Modifier.fillMaxWidth(1.0f).height(21.dp),
                )
            }
        }
    }
}
