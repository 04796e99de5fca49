package app.cars.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.data.remote.dto.UserData
import ir.ralbeto.app.ui.components.RalbeToUserTopBar

class UserTopBarContent(
    private val title: String,
    private val subtitle: String,
    private val isVerified: Boolean,
    private val user: UserData?,
    private val onProfile: () -> Unit,
    private val onSignOut: () -> Unit,
    private val level: Int,
    private val state: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // profileImageUrl is null when there is no user. Sign-out sets state to false before calling
        // onSignOut; the wrapper is remembered per onSignOut only.
        RalbeToUserTopBar(
            displayName = title,
            verifyText = subtitle,
            isVerified = isVerified,
            profileImageUrl = user?.picture,
            onNotificationClick = onProfile,
            onHelpClick = remember(onSignOut) { { state.value = false; onSignOut() } },
            unreadCount = level,
        )
    }
}
