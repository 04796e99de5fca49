/*
 * Shows one start-aligned heading line for the current category. It reads the selection held in
 * uiState and passes it, together with the language, to sectionTitle to get the text.
 */
package faq

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.help.sectionTitle

/**
 * Title of the section for the selected FAQ category.
 */
@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.FaqSectionTitleItem(
    faqState: FaqLanguage,
    palette: app.theme.ParkColors,
    uiState: MutableState<FaqCategory?>,
) {
    // uiState.value is read during composition, so this text recomposes whenever the selection
    // changes. The value may be null, and sectionTitle receives it as it is.
    Text(
        sectionTitle(uiState.value, faqState),
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 2.dp, bottom = 8.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = palette.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Typography.fontFamily,
        ),
    )
}
