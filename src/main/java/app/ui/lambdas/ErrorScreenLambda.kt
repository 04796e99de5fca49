/*
 * Holds one message string and one no-argument callback and, when invoked, routes them to one of
 * ten composables chosen by the selector. Every one of those composables takes a String and a ()
 * -> Unit. The Composer passed in is forwarded, while the incoming Int is ignored in favour of the
 * stored changedFlags with the low bit set, re-encoded by updateChangedFlags.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.screens.fee.ErrorModal
import ir.ralbeto.app.screens.search.ErrorBox
import ir.ralbeto.app.screens.wallet.SuccessDialog
import ir.ralbeto.app.ui.components.ServerErrorScreen
import ir.ralbeto.app.ui.features.dashboard.DashboardActionRow
import ir.ralbeto.app.ui.features.groups.showDangerButton
import ir.ralbeto.app.ui.features.groups.showPrimaryButton
import ir.ralbeto.app.ui.features.groups.showSecondaryButton
import ir.ralbeto.app.ui.features.help.FAQScreen
import ir.ralbeto.app.ui.features.profile.privacy.displayTerminateOtherDevicesAction
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The constructor order is flags, selector, callback, then message, which differs from the
 * message-then-callback order used in every call below.
 */
class ErrorScreenLambda(
    val changedFlags: Int,
    val selector: Int,
    val onAction: () -> Unit,
    val message: String
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p0: Composer, p1: Int) {
        // Selectors 0 to 8 are handled explicitly. Selector 9, or any other value including
        // negatives, falls through to displayTerminateOtherDevicesAction.
        when (selector) {
            0 -> ServerErrorScreen(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            1 -> DashboardActionRow(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            2 -> ErrorModal(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            3 -> showDangerButton(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            4 -> showPrimaryButton(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            5 -> showSecondaryButton(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            6 -> FAQScreen(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            7 -> ErrorBox(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            8 -> SuccessDialog(message, onAction, p0, updateChangedFlags(changedFlags or 1))
            else -> displayTerminateOtherDevicesAction(message, onAction, p0, updateChangedFlags(changedFlags or 1))
        }
    }
}
