/*
 * Builds the FAQ list's top item as a centered column: the shared FaqHeader, then a title and a
 * subtitle. Each text comes from localized, which gets faqState and one string per language. Both
 * texts are styled from the palette and the app Typography font family.
 */
package faq

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.help.FaqHeader
import ir.ralbeto.app.ui.features.help.localized

/**
 * Header block of the FAQ list: the header, a localized title and a short description.
 */
@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.FaqHeaderItem(
    palette: ParkColors,
    faqState: FaqLanguage,
) {
    // fillMaxWidth lets CenterHorizontally center the children across the whole list item. The 16
    // dp bottom padding separates this block from the next item.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FaqHeader()
        // Fixed spacers set the vertical rhythm: 14 dp after the header and 10 dp between the
        // title and the subtitle.
        Spacer(Modifier.height(14.dp))

        // The title uses textPrimary at 22 sp semibold, making it the larger and heavier of the
        // two texts.
        Text(
            localized(
                faqState,
                fa = "سؤال شما، جوابش اینجاست.",
                en = "Your question, answered.",
                ar = "سؤالك، وإجابته هنا.",
            ),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = palette.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily,
            ),
        )
        Spacer(Modifier.height(10.dp))
        // The subtitle is inset 18 dp on each side, so it wraps narrower than the title. Its 18 sp
        // line height over a 13 sp font spaces out the wrapped lines.
        Text(
            localized(
                faqState,
                fa = "از اولین ورود تا استفاده روزمره، پاسخ\u200cهای کوتاه برای همراهی شما.",
                en = "From your first visit to everyday use, short answers to guide you.",
                ar = "من أول دخول إلى الاستخدام اليومي، إجابات قصيرة لمساعدتك.",
            ),
            modifier = Modifier.padding(horizontal = 18.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 13.sp,
                fontFamily = Typography.fontFamily,
                lineHeight = 18.sp,
            ),
        )
    }
}
