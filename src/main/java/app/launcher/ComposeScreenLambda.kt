/*
 * Two-argument composable callback that routes the stored content to one of three composables by
 * kind, each time with changedFlags OR 1.
 */
package app.launcher

import androidx.activity.compose.ReportDrawnAfter
import androidx.compose.ui.layout.TestModifierUpdaterLayout
import androidx.compose.ui.platform.WindowFocusObserver

import kotlin.jvm.internal.Lambda

import u2.n_2

class ComposeScreenLambda(
    @JvmField val content: (Any?) -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) = when (kind) {
        // Kinds 0 and 1 share this branch and pass the flags directly; the other kinds run them
        // through u2.d_2.E first. The changed parameter is ignored.
        0, 1 -> ReportDrawnAfter(content, composer, changedFlags or 1)
        2 -> TestModifierUpdaterLayout(content, composer, u2.d_2.E(changedFlags or 1))
        else -> WindowFocusObserver(content, composer, u2.d_2.E(changedFlags or 1))
    }
}
