/*
 * Renders the body of a status banner inside an animated-visibility slot. It reads the current
 * notification from state and picks an accent colour for its type. From whether the theme
 * background is dark, it derives the tint and border alphas, and from the message text it picks a
 * layout direction. It provides that direction through LocalLayoutDirection and passes every
 * derived value, plus the insets and dismiss state, to SurfaceContentLambda as remembered
 * composable content.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class AnimatedBannerLambda(
    val state: u2.b1_2<NotificationMessage?>,
    val dimensions: ParkColors,
    val contentInsets: k1.d_2,
    val dismissState: u2.b1_2<Any?>
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(p0: AnimatedVisibilityScope, p1: Composer, p2: Int) {
        // A null notification emits nothing at all, and the direction provider below is never
        // reached.
        val snapshot = state.value ?: return
        val backgroundLuminance = dimensions.background.luminance()
        // Luminance runs from 0 to 1, so a background of 0.2 counts as dark and gets the stronger
        // alphas below, while 0.5 or more counts as light.
        val isDark = backgroundLuminance < .5f
        val role = when (snapshot.type) {
            StatusType.SUCCESS -> Color(0xFF22C55E)
            StatusType.ERROR -> Color(0xFFEF4444)
            StatusType.WARNING -> Color(0xFFF59E0B)
            StatusType.INFO -> Color(0xFF3B82F6)
        }
        // The background tint is the type colour at low alpha: 0.13 on dark themes and 0.075 on
        // light ones, so the tint stays faint on a bright surface.
        val appliedTheme = role.copy(alpha = if (isDark) .13f else .075f)
        val border = dimensions.border.copy(alpha = if (isDark) .72f else .58f)
        val value = snapshot.message
        // Right-to-left as soon as the message holds an Arabic-script character
        var direction = LayoutDirection.Ltr
        var index = 0
        // The scan stops at the first match. An empty message stays Ltr, and one matching
        // character flips the whole banner even if the rest is Latin text.
        while (index < value.length) {
            val char = value[index]
            if (char in '\u0600'..'\u06FF' ||
                char in '\u0750'..'\u077F' ||
                char in '\u08A0'..'\u08FF'
            ) {
                direction = LayoutDirection.Rtl
                break
            }
            index++
        }

        CompositionLocalProvider(
            LocalLayoutDirection provides direction,
            rememberComposableLambda(
                151238255,
                true,
                SurfaceContentLambda(
                    dimensions,
                    border,
                    contentInsets,
                    role,
                    appliedTheme,
                    snapshot,
                    dismissState
                ),
                p1,
                54
            ),
            p1,
            56
        )
    }
}
