/*
 * Two-argument composable callback that picks one of three composables by kind and passes each one
 * the stored action and changedFlags with bit 0 set.
 */
package app.launcher

import androidx.activity.compose.ReportDrawnWhen

import ir.ralbeto.app.screens.wallet.RefundDialog
import ir.ralbeto.app.ui.features.profile.showLogoutRow

import kotlin.jvm.internal.Lambda

import u2.n_2

class ComposeDialogLambda(
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
    @JvmField val action: () -> Unit,
) : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) = when (kind) {
        // The incoming changed argument is not used; for example, changedFlags 4 becomes 5. Only
        // kinds 0 and 1 pass the value on without u2.d_2.E.
        0, 1 -> ReportDrawnWhen(action, composer, changedFlags or 1)
        2 -> showLogoutRow(action, composer, u2.d_2.E(changedFlags or 1))
        else -> RefundDialog(action, composer, u2.d_2.E(changedFlags or 1))
    }
}
