/*
 * Renders a language picker: a bold title followed by three option rows for the codes fa, en and
 * ar. The caller's languageTag is lowercased before the match, and that match marks which row is
 * selected. Tapping a row calls dismiss first and then reports the chosen code through
 * onLanguageSelected. Although the function is a ColumnScope extension, it builds its own Column.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

@Composable
internal fun ColumnScope.LanguageSelectionSheet(
    theme: ParkColors,
    title: String,
    languageTag: String,
    onLanguageSelected: (String) -> Unit,
    dismiss: () -> Unit
) {
    // background comes before navigationBarsPadding and the 20dp side and 28dp bottom paddings, so
    // the card colour covers the inset and the padding area too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.card)
            .navigationBarsPadding()
            .padding(horizontal = 20.dp)
            .padding(bottom = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TextAlign.Start follows the layout direction, so the title sits on the right in a
        // right-to-left layout.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily
            )
        )
        Spacer(modifier = Modifier.height(14.dp))
        // languageTag is lowercased before it is compared. "EN" matches "en", but "fa-IR" becomes
        // "fa-ir", which equals no code, so no row is marked as selected.
        AccountLanguageOptionRow(
            label = "\u0641\u0627\u0631\u0633\u06cc",
            isSelected = languageTag.lowercase() == "fa",
            onClick = {
                dismiss()
                onLanguageSelected("fa")
            }
        )
        // Each onClick calls dismiss before onLanguageSelected, and the code it passes is always a
        // lowercase two-letter literal.
        AccountLanguageOptionRow(
            label = "English",
            isSelected = languageTag.lowercase() == "en",
            onClick = {
                dismiss()
                onLanguageSelected("en")
            }
        )
        AccountLanguageOptionRow(
            label = "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
            isSelected = languageTag.lowercase() == "ar",
            onClick = {
                dismiss()
                onLanguageSelected("ar")
            }
        )
    }
}
