/*
 * Draws GroupDetailsActions for one membership entry in a lazy list. It passes the edit, remove,
 * approve and reject callbacks through, and adds open and close callbacks that set a shared
 * Boolean state to true and false.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.features.groups.GroupDetailsActions

private class MembershipDetailsItem(
    private val details: GroupMembershipDetailsUiModel,
    private val groupName: String,
    private val onEdit: () -> Unit,
    private val onRemove: () -> Unit,
    private val onApprove: () -> Unit,
    private val onReject: () -> Unit,
    private val stateHolder: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // remember has no keys, so both lambdas keep the stateHolder given on first composition
        // even if a different one is passed later.
        val onOpen: () -> Unit = remember {
            {
                stateHolder.value = true
            }
        }
        val onClose: () -> Unit = remember {
            {
                stateHolder.value = false
            }
        }
        GroupDetailsActions(
            details,
            groupName,
            onEdit,
            onRemove,
            onOpen,
            onClose,
            onApprove,
            onReject
        )
    }
}
