/*
 * Renders the body of a language picker sheet: a localized title followed by three option rows for
 * Persian, English and Arabic. The current language code decides which row shows as selected.
 * Picking a row first passes the chosen code to onLanguageSelected and then calls the dismiss
 * lambda given by the sheet, so the sheet closes only after the choice has been reported.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography.fontFamily as appFontFamily
import ir.ralbeto.app.ui.features.profile.pickLocalizedText
import ir.ralbeto.app.ui.features.profile.ProfileLanguageOptionRow
import java.util.Locale

class LanguageSheetContent(
    private val palette: ParkColors,
    private val languageCode: String,
    private val onLanguageSelected: (String) -> Unit,
) {
    // Content of the language bottom sheet; sheetScope is the sheet's column scope.
    @Composable
    operator fun invoke(sheetScope: ColumnScope, dismiss: () -> Unit) {
        // The background comes before the padding modifiers, so the surface colour also fills the
        // navigation-bar inset and the 20dp and 28dp margins.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(palette.surface)
                .navigationBarsPadding()
                .padding(horizontal = 20.dp)
                .padding(bottom = 28.dp)
        ) {
            val title = pickLocalizedText(languageCode, "زبان برنامه", "App language", "لغة التطبيق")
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = palette.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                ),
            )
            Spacer(modifier = Modifier.height(14.dp))
            // Matching lowercases the code and tests its prefix, so a regional code such as
            // "fa-IR" or "EN-us" still selects its row. A code that matches none of the three
            // prefixes leaves every row unselected. Locale.ROOT keeps the lowercasing independent
            // of the device locale.
            ProfileLanguageOptionRow("فارسی", languageCode.lowercase(Locale.ROOT).startsWith("fa")) {
                // The callback runs before dismiss, so the new code is handed over while the sheet
                // is still open.
                onLanguageSelected("fa")
                dismiss()
            }
            ProfileLanguageOptionRow("English", languageCode.lowercase(Locale.ROOT).startsWith("en")) {
                onLanguageSelected("en")
                dismiss()
            }
            ProfileLanguageOptionRow("العربية", languageCode.lowercase(Locale.ROOT).startsWith("ar")) {
                onLanguageSelected("ar")
                dismiss()
            }
        }
    }

}
