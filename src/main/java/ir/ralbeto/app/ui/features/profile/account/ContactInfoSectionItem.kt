/*
 * Shows the contact rows in a section card whose title pickLocalizedText chooses for the current
 * language. The rows are passed on exactly as given.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.sarava.mynexpark.R

@Composable
internal fun LazyItemScope.ContactInfoSectionItem(
    language: String,
    items: List<AccountDetailUiItem>
) {
    // It uses the same person icon as the identity section, so only the title tells the two cards
    // apart.
    AccountInfoSectionCard(
        title = pickLocalizedText(
            currentLanguage = language,
            fa = "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062a\u0645\u0627\u0633",
            en = "Contact information",
            ar = "\u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0627\u062a\u0635\u0627\u0644"
        ),
        iconRes = R.drawable.ic_person,
        rows = items
    )
}
