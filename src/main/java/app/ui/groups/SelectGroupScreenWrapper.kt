/*
 * Renders showGroupSearchStateBadge for the given member state and text; the call and its
 * arguments are the same whatever the variant value is.
 */
package app.ui.groups

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.groups.showGroupSearchStateBadge

class SelectGroupScreenWrapper(
    private val groupMemberState: GroupMemberState,
    private val text: String,
    private val changed: Int,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> showGroupSearchStateBadge(groupMemberState, text)
            else -> showGroupSearchStateBadge(groupMemberState, text)
        }
    }
}
