/*
 * Draws a black layer at 55% opacity over all the available space and sends taps on it to an
 * ActionDispatcher built with index 5 from its callbacks and both state holders.
 */
package app.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.groups.ActionDispatcher
import ir.ralbeto.app.ui.features.profile.isLoggingOut

// Dimmed full-screen scrim shown behind the profile menu.
class ProfileMenuAnimatedContent(
    private val onEdit: () -> Unit,
    private val onLogout: () -> Unit,
    private val onItemClick: qh.c_2,
    private val userState: MutableState<Boolean>,
    private val languageState: MutableState<Boolean>,
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be invoked from inside
     * an animated visibility content block.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Recomputed on every recomposition from userState, so the scrim stops taking taps while
        // isLoggingOut reports true.
        val enabled = !isLoggingOut(userState)
        // With indication set to null there is no ripple, and the remembered interaction source
        // stays the same instance across recompositions.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    onClick = ActionDispatcher(onItemClick, userState, languageState, onEdit, onLogout, 5),
                ),
        )
    }
}
