/*
 * Draws the value side of an account detail row as one line of medium-weight primary text that
 * ends with an ellipsis when it is too long.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

@Composable
internal fun RowScope.AccountDetailValueContent(
    item: AccountDetailUiItem,
    theme: ParkColors,
    textAlign: TextAlign
) {
    // weight(0.58f) shares the row's width with the other weighted children in proportion to their
    // weights. The text direction is always left-to-right, while the alignment comes from the
    // caller's textAlign.
    Text(
        text = item.value,
        modifier = Modifier.weight(0.58f),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = theme.textPrimary,
            fontSize = (12.5).sp,
            fontWeight = FontWeight.Medium,
            fontFamily = Typography.fontFamily,
            textDirection = TextDirection.Ltr
        )
    )
}
