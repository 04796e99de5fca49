/*
 * Renders the user top bar from values captured at construction. The profile picture comes from
 * the user's nested user object, and profile clicks go to onBack.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.auth.screens.ClickAction
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.RalbeToUserTopBar

internal class UserTopBarLambda(
    private val title: String,
    private val subtitle: String,
    private val showSubtitle: Boolean,
    private val user: UserResponse,
    private val onBack: () -> Unit,
    private val flags: Int,
    private val onLogoutState: MutableState<Boolean>,
    private val onMenuState: MutableState<Boolean>,
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(p0: Composer?, p1: Int) {
        // The logout action is remembered without keys, so the first pair of state objects stays
        // bound while this call site remains in composition. The stored flags go straight into
        // changed.
        RalbeToUserTopBar(
            title = title,
            subtitle = subtitle,
            showSubtitle = showSubtitle,
            profileImageUrl = user.user.picture,
            onProfileClick = onBack,
            onLogoutClick = remember { ClickAction(onLogoutState, onMenuState, 3) },
            changed = flags,
        )
    }
}
