/*
 * Two-argument composable callback that passes flag, content and both flag words to one of two
 * composables chosen by kind.
 */
package app.launcher

import androidx.activity.compose.PredictiveBackHandler

import ir.ralbeto.app.ui.theme.RalbeToTestTheme

import kotlin.jvm.internal.Lambda

import u2.n_2

class ThemeContentLambda(
    @JvmField val flag: Boolean,
    @JvmField val content: (n_2, Int) -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val changedFlagsAlt: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
    /**
     * Only kind 0 passes changedFlags OR 1 through directly, and other kinds wrap it with
     * u2.d_2.E. changedFlagsAlt is passed unchanged in both branches, and the incoming changed
     * argument is unused.
     */
    override fun invoke(composer: n_2, changed: Int) = when (kind) {
        0 -> PredictiveBackHandler(flag, content, composer, changedFlags or 1, changedFlagsAlt)
        else -> RalbeToTestTheme(flag, content, composer, u2.d_2.E(changedFlags or 1), changedFlagsAlt)
    }
}
