package ir.ralbeto.app.ui.features.parkings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.Typography
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * One cell of the detail sheet's duration, vehicle and rating row: the icon, then the one-line
 * text, padded by dividerPadding on both sides. The text style is the one the row measures its
 * cells with, so the cell fits the width the row gives it. isExpanded changes only the spacing
 * the row measures, not the cell.
 */
@Composable
fun ParkingDetailItem(
    modifier: Modifier,
    text: String,
    @DrawableRes icon: Int,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    iconSize: Dp,
    betweenSpacing: Dp,
    dividerPadding: Dp,
    isExpanded: Boolean,
) {
    val colors = RalbeToTheme.colors
    Row(
        modifier = modifier.padding(horizontal = dividerPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = colors.iconPrimary,
        )
        Spacer(Modifier.width(betweenSpacing))
        Text(
            text = text,
            maxLines = 1,
            softWrap = false,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight,
            ),
        )
    }
}
