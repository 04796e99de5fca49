package ir.ralbeto.app.ui.features.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.groups.GroupMembershipPlateUiModel

// Item content of the lazy list of plates in a group membership.
class GroupMembershipItemsLambda(
    private val groupId: String,
    private val items: ArrayList<GroupMembershipPlateUiModel>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException if index is outside items, so the lazy item count must
        // match items.size.
        showPlateCard(items.get(index), groupId)
    }
}
