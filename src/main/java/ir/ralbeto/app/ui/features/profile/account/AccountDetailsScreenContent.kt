/*
 * Builds the account details screen: a localized top bar above a scrolling list that
 * AccountDetailsLazyContent fills. All data comes in as parameters and is passed on as it is, so
 * the screen keeps no state of its own. The back tap goes to onBack and the help tap goes to
 * onAction.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.data.remote.dto.UserData
import ir.ralbeto.app.ui.components.RalbeToPageTopBar

@Composable
internal fun AccountDetailsScreenContent(
    modifier: Modifier,
    theme: ParkColors,
    language: String,
    onBack: () -> Unit,
    onAction: () -> Unit,
    name: String,
    subtitle: String,
    isVerified: Boolean,
    userData: UserData,
    identityFields: List<AccountDetailUiItem>,
    contactFields: List<AccountDetailUiItem>,
    statusFields: List<AccountDetailUiItem>
) {
    // The caller's modifier comes first in the chain, and fillMaxSize and the background are added
    // after it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(theme.background)
    ) {
        // pickLocalizedText chooses the title from the fa, en and ar variants using the current
        // language. The same top bar sits above the list and does not scroll with it.
        RalbeToPageTopBar(
            title = pickLocalizedText(
                currentLanguage = language,
                fa = "\u062c\u0632\u0626\u06cc\u0627\u062a \u062d\u0633\u0627\u0628",
                en = "Account details",
                ar = "\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u062d\u0633\u0627\u0628"
            ),
            onBackClick = onBack,
            onHelpClick = onAction
        )
        // background comes before navigationBarsPadding, so the theme colour also fills the inset
        // area. The 34dp bottom content padding adds room inside that inset, and spacedBy puts
        // 14dp between the header and each section card.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(theme.background)
                .navigationBarsPadding(),
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 18.dp,
                end = 20.dp,
                bottom = 34.dp
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            AccountDetailsLazyContent(
                name = name,
                subtitle = subtitle,
                isVerified = isVerified,
                userData = userData,
                language = language,
                identityFields = identityFields,
                contactFields = contactFields,
                statusFields = statusFields
            )
        }
    }
}
