/*
 * Maps an integer kind to a click callback: kinds 0 to 3 go to the membership sheet handler, and
 * every other value, negatives included, goes to the profile sheet handler. Every branch passes
 * the same callbacks, scope and states.
 */
package app.ui.groups

import ir.ralbeto.app.ui.features.groups.handleMembershipSheetAction
import ir.ralbeto.app.ui.features.profile.handleProfileSheetAction

/**
 * Click handler shared by several sheet buttons; [kind] selects the screen and
 * whether the action is passed as confirmed.
 */
internal fun ActionDispatcher(
    scope: qh.c_2,
    firstState: u2.b1_2,
    secondState: u2.b1_2,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    kind: Int,
): () -> Unit = {
    when (kind) {
        0, 1, 3 -> handleMembershipSheetAction(primaryAction, secondaryAction, scope, firstState, secondState, false)
        // Kind 2 is the only membership kind that passes true as the last flag.
        2 -> handleMembershipSheetAction(primaryAction, secondaryAction, scope, firstState, secondState, true)
        4, 5 -> handleProfileSheetAction(primaryAction, secondaryAction, scope, firstState, secondState, false)
        // Kind 6 alone passes true here; any unlisted kind falls to the else branch with false.
        6 -> handleProfileSheetAction(primaryAction, secondaryAction, scope, firstState, secondState, true)
        else -> handleProfileSheetAction(primaryAction, secondaryAction, scope, firstState, secondState, false)
    }
}
