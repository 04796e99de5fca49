/*
 * Holds one fixed set of ProfileScreen arguments and calls ProfileScreen again with them whenever
 * it is invoked with a Composer. The Composer it receives is passed straight through. Only the
 * three trailing Int values are adjusted before the call.
 */
package app.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import app.viewmodel.ThemeMode
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.features.profile.ProfileScreen
import kotlin.jvm.internal.Lambda

// Restarts ProfileScreen with its captured arguments when it is recomposed.
class ProfileScreenWrapper(
    private val user: UserResponse?,
    private val config: ConfigResponse?,
    private val userConfig: UserConfigResponse?,
    private val token: String?,
    private val colors: ThemeMode?,
    private val onEdit: (Any?) -> Unit,
    private val onLogout: (Any?) -> Unit,
    private val isLoading: Boolean,
    private val onBack: () -> Unit,
    private val onSave: (Any?) -> Unit,
    private val onDelete: () -> Unit,
    private val onRefresh: (Any?) -> Unit,
    private val onShare: (Any?) -> Unit,
    private val cornerRadius: Dp,
    private val paddingStart: Int,
    private val paddingEnd: Int,
    private val paddingTop: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Every captured argument reaches ProfileScreen in the same order it was stored, followed
        // by the Composer.
        ProfileScreen(
            user,
            config,
            userConfig,
            token,
            colors,
            onEdit,
            onLogout,
            isLoading,
            onBack,
            onSave,
            onDelete,
            onRefresh,
            onShare,
            cornerRadius,
            composer,
            updateChangedFlags(paddingStart or 1),
            updateChangedFlags(paddingEnd),
            paddingTop)
    }
}
