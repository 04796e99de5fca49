/*
 * Recomposes one of three saved calls depending on kind, casting first and second to the types
 * that call needs. Kinds 0 and 1 take two composable slots for the bottom navigation or navigation
 * rail item layout; any other kind takes a measurer and a box scope for drawing debug bounds.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.BottomNavigationItemBaselineLayout
import androidx.compose.material.NavigationRailItemBaselineLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes a navigation item layout (kind 0: bottom navigation, kind 1:
 * navigation rail) or a measurer's debug bounds drawing with saved arguments.
 */
class NavigationContent(
    val first: Any,
    val second: Any,
    val elevation: Float,
    val changedFlags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The changed argument is ignored; each branch reuses the saved flags with the lowest bit set.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when (kind) {
        0 -> {
            val nav = first as @Composable () -> Unit
            val content = second as @Composable () -> Unit
            BottomNavigationItemBaselineLayout(nav, content, elevation, composer, updateChangedFlags(changedFlags or 1))
        }
        1 -> {
            val nav = first as @Composable () -> Unit
            val content = second as @Composable () -> Unit
            NavigationRailItemBaselineLayout(nav, content, elevation, composer, updateChangedFlags(changedFlags or 1))
        }
        else -> {
            // Unlike kinds 0 and 1, these flags skip updateChangedFlags, and elevation is handed
            // to drawDebugBounds as its float argument.
            val measurer = first as androidx.constraintlayout.compose.Measurer
            val content = second as BoxScope
            measurer.drawDebugBounds(content, elevation, composer, changedFlags or 1)
        }
    }
}
