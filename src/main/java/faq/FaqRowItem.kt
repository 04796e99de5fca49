/*
 * Renders one FAQ answer row as a colored 2 dp vertical rule beside text picked from the FaqItem
 * by the current FaqLanguage. Because it extends AnimatedVisibilityScope, it can only be called
 * from inside an AnimatedVisibility content block.
 */
package faq

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

/**
 * Shows the localized text of one FAQ item next to a thin vertical rule.
 */
@Composable
fun AnimatedVisibilityScope.FaqRowItem(
    rowColor: Long,
    rowState: FaqItem,
    faqState: FaqLanguage,
    palette: ParkColors,
) {
    // height(IntrinsicSize.Min) makes the row as tall as its tallest child's minimum intrinsic
    // height, which is the text's. This bounded height is what lets the rule's fillMaxHeight
    // stretch to match the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(start = 16.dp, end = 28.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // rowColor is a packed ARGB Long read by Color(Long); for example, 0xFF000000 gives opaque
        // black.
        Box(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight()
                .background(Color(rowColor)),
        )
        // weight(1f) gives the text all the width left after the 2 dp rule and the 14 dp gap, so
        // long answers wrap inside the 28 dp end padding.
        Text(
            when (faqState) {
                // The when is used as an expression, so it must be exhaustive over FaqLanguage; a
                // new language constant won't compile until it gets a branch here.
                FaqLanguage.FA -> rowState.persian
                FaqLanguage.EN -> rowState.english
                FaqLanguage.AR -> rowState.arabic
            },
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 14.sp,
                fontFamily = Typography.fontFamily,
                lineHeight = 23.sp,
            ),
        )
    }
}
