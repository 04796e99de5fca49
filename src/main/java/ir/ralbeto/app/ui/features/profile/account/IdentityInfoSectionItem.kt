/*
 * Shows the identity rows in a section card with a person icon and a title chosen for the current
 * language. The rows are passed on unchanged.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.sarava.mynexpark.R

@Composable
internal fun LazyItemScope.IdentityInfoSectionItem(
    language: String,
    items: List<AccountDetailUiItem>
) {
    // The contact section uses this same icon.
    AccountInfoSectionCard(
        title = pickLocalizedText(
            currentLanguage = language,
            fa = "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0647\u0648\u06cc\u062a\u06cc",
            en = "Identity information",
            ar = "\u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0647\u0648\u064a\u0629"
        ),
        iconRes = R.drawable.ic_person,
        rows = items
    )
}
