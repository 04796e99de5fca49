/*
 * Shows one of two group-detail cards for a membership: variant 0 renders GroupDetailsHeroCard,
 * and any other value renders GroupDetailsInformationCard, each getting the same details and text.
 */
package app.ui.groups

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.groups.GroupDetailsHeroCard
import ir.ralbeto.app.ui.features.groups.GroupDetailsInformationCard

class GroupMembershipDetailsWrapper(
    private val details: GroupMembershipDetailsUiModel,
    private val text: String,
    private val changed: Int,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> GroupDetailsHeroCard(details, text)
            else -> GroupDetailsInformationCard(details, text)
        }
    }
}
