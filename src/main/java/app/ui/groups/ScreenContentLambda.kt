/*
 * Keeps the UI state, group id and changed flags so that either the membership request content or
 * the group rules content can be called again with them when Compose restarts its scope.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.groups.GroupMembershipRequestScreenKt
import ir.ralbeto.app.ui.features.groups.GroupRulesScreenKt

/**
 * Recompose-scope lambda; [variant] 0 re-invokes the membership request content,
 * any other value the group rules content.
 */
class ScreenContentLambda(
    private val state: JoinableGroupUiModel,
    private val groupId: String,
    private val changed: Int,
    private val variant: Int
) : (Composer, Int) -> Unit {

    /**
     * Both branches pass the same state and group id. Their flags come from the stored `changed`
     * with its lowest bit set, not from `changedFlags`.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            0 -> GroupMembershipRequestScreenKt.GroupMembershipRequestContent(
                state, groupId, composer, u2.d_2.E(changed or 1)
            )
            else -> GroupRulesScreenKt.GroupRulesContent(
                state, groupId, composer, u2.d_2.E(changed or 1)
            )
        }
    }
}
