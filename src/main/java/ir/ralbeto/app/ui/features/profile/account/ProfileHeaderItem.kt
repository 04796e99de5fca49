/*
 * Wraps the classic profile header as one lazy list item. It passes name, subtitle as verifyText,
 * and isVerified straight through, and it takes only the picture from userData.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.data.remote.dto.UserData

@Composable
internal fun LazyItemScope.ProfileHeaderItem(
    name: String,
    subtitle: String,
    isVerified: Boolean,
    userData: UserData
) {
    AccountClassicProfileHeader(
        displayName = name,
        verifyText = subtitle,
        isVerified = isVerified,
        avatarUrl = userData.picture
    )
}
