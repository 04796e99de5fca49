/*
 * Renders RalbeToUserTopBar from the stored name, email and badge flag. The avatar comes from
 * response.user.picture, and the menu callback and changedFlags are passed through unchanged.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.cars.ui.StateResetLambda
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.RalbeToUserTopBar
import kotlin.jvm.internal.Lambda

class UserTopBarContent(
    val name: String,
    val email: String,
    val showBadge: Boolean,
    val response: UserResponse,
    val onMenuClick: () -> Unit,
    val changedFlags: Int,
    val expandedState: MutableState<Boolean>
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        val avatarUrl = response.user.picture
        // Because remember has no keys here, this StateResetLambda over expandedState is created
        // once and the same instance is returned on each recomposition, so the top bar always gets
        // the same click handler.
        val onClick = remember { StateResetLambda(expandedState, 23) }
        RalbeToUserTopBar(
            name,
            email,
            showBadge,
            avatarUrl,
            onMenuClick,
            onClick,
            Modifier,
            changedFlags
        )
    }
}
