/*
 * Shows a centred, small, secondary-coloured hint saying that confirmation stays disabled until
 * the rules have been read to the end. The text comes from pickLocalized, given the rules title
 * and three translations.
 */
package app.ui.groups

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.groups.pickLocalized
import app.theme.ParkColors
import app.theme.Typography

/**
 * Because this is an extension on AnimatedVisibilityScope, it can only be called from inside an
 * AnimatedVisibility content block, so the hint appears and disappears with that block's
 * transition.
 */
@Composable
fun AnimatedVisibilityScope.RulesReadHintContent(
    rulesTitle: String,
    theme: ParkColors
) {
    // pickLocalized takes rulesTitle as its first argument. Keep the three translations matching
    // when the wording changes.
    Text(
        text = pickLocalized(
            rulesTitle,
            "برای فعال شدن تایید، قوانین را تا انتها مطالعه کنید",
            "Read the rules to the end to enable confirmation",
            "اقرأ القواعد حتى النهاية لتفعيل التأكيد",
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontFamily = Typography.fontFamily,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Normal,
            color = theme.textSecondary
        )
    )
}
