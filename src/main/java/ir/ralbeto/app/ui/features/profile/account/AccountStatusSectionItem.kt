/*
 * Shows the account status rows in a section card with a security icon and a title chosen for the
 * current language. The rows are passed on exactly as the caller gives them.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.sarava.mynexpark.R

@Composable
internal fun LazyItemScope.AccountStatusSectionItem(
    language: String,
    items: List<AccountDetailUiItem>
) {
    AccountInfoSectionCard(
        title = pickLocalizedText(
            currentLanguage = language,
            fa = "\u0648\u0636\u0639\u06cc\u062a \u062d\u0633\u0627\u0628",
            en = "Account status",
            ar = "\u062d\u0627\u0644\u0629 \u0627\u0644\u062d\u0633\u0627\u0628"
        ),
        iconRes = R.drawable.ic_security,
        rows = items
    )
}
