/*
 * Wraps a composable call in an object so it can be invoked later with captured arguments. The
 * invoke operator dispatches on kind and casts value to whatever type that branch needs.
 */
package app.referral.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.parkings.ParkingStatusDot
import ir.ralbeto.app.ui.features.referral.referralInvitationStats

/** Re-runs one of three composables with the arguments it captured; [kind] selects which one. */
class ComposeBridgeLambda(
    private val enabled: Boolean,
    private val value: Any?,
    private val number: Int,
    private val changed: Int,
    private val kind: Int,
) {
    /**
     * This constructor always yields kind 0, so value holds the text string.
     */
    constructor(text: String, number: Int, changed: Int, enabled: Boolean) : this(enabled, text, number, changed, 0)

    @Composable
    operator fun invoke() {
        // If kind and the runtime type of value do not match, the cast fails with a
        // ClassCastException during composition.
        when (kind) {
            0 -> referralInvitationStats(value as String, number, enabled)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                BackHandler(enabled, value as () -> Unit)
            }
            else -> ParkingStatusDot(enabled, value as Modifier)
        }
    }
}
