/*
 * Fills a lazy list with four items in a fixed order: the profile header, then the identity,
 * contact and status sections. Every section gets the same language and its own list of rows. Each
 * section is one lazy entry, so a whole card is composed at once and not row by row.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.lazy.LazyListScope
import ir.ralbeto.app.data.remote.dto.UserData

internal fun LazyListScope.AccountDetailsLazyContent(
    name: String,
    subtitle: String,
    isVerified: Boolean,
    userData: UserData,
    language: String,
    identityFields: List<AccountDetailUiItem>,
    contactFields: List<AccountDetailUiItem>,
    statusFields: List<AccountDetailUiItem>
) {
    // Of userData, the header uses only its picture.
    item {
        ProfileHeaderItem(
            name = name,
            subtitle = subtitle,
            isVerified = isVerified,
            userData = userData
        )
    }
    item {
        IdentityInfoSectionItem(
            language = language,
            items = identityFields
        )
    }
    item {
        ContactInfoSectionItem(
            language = language,
            items = contactFields
        )
    }
    item {
        AccountStatusSectionItem(
            language = language,
            items = statusFields
        )
    }
}
