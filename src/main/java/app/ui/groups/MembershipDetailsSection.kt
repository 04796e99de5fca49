/*
 * Draws GroupDetailsHeroCard with a membership's details and group name as a lazy-list item; the
 * LazyItemScope argument is accepted but not passed on.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.groups.GroupDetailsHeroCard

private class MembershipDetailsSection(
    private val details: GroupMembershipDetailsUiModel,
    private val groupName: String
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        GroupDetailsHeroCard(
            details,
            groupName
        )
    }
}
