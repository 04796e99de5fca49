/*
 * Draws the empty-state prompt for group search: a tinted search icon above centred guidance text,
 * chosen per language from groupId and three fixed translations. The column fills the available
 * space but pads only the top and sides. As a result, the content sits near the top rather than
 * being centred vertically.
 */
package app.ui.groups

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.groups.pickByLanguage
import ir.sarava.mynexpark.R
import app.theme.ParkColors
import app.theme.Typography

@Composable
fun SearchPromptContent(theme: ParkColors, groupId: String) {
    // The text is picked before layout on each composition. default holds the Persian wording and
    // english and arabic hold the other two, so adding a language means adding its own named
    // argument here.
    val searchPromptText = pickByLanguage(
        groupId,
        default = "شناسه عمومی گروه را وارد کنید و دکمه جستجو را بزنید",
        english = "Enter the public group ID and search.",
        arabic = "أدخل المعرف العام للمجموعة ثم ابحث",
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 28.dp, end = 28.dp, top = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so the icon has no text for accessibility services and only
        // the prompt below carries meaning. Its tint is iconPrimary at 72% opacity, which keeps it
        // softer than a full-strength icon.
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            colorFilter = ColorFilter.tint(theme.iconPrimary.copy(alpha = 0.72f))
        )
        Spacer(Modifier.height(14.dp))
        Text(
            text = searchPromptText,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = Typography.fontFamily,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 21.sp,
                color = theme.textSecondary
            )
        )
    }
}
