/*
 * Draws one of three card-style composables, picked by screenKind, and gives each the same title,
 * description and action callback. invoke maps groupId to title and label to description. It also
 * passes a changed value derived from the stored flags.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class GroupScreenDispatcher2(
    val groupId: String,
    val label: String,
    val onAction: () -> Unit,
    val changedFlags: Int,
    val screenKind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The stored changedFlags, with bit value 1 set, go through updateChangedFlags once. The
        // result is shared by whichever branch runs.
        val flags = updateChangedFlags(changedFlags or 1)
        // 0 and 1 select the two group cards. Any other value, negative ones included, falls to
        // displayErrorState.
        when (screenKind) {
            0 ->
                ir.ralbeto.app.ui.features.groups.drawMembershipCarsErrorCard(
                    title = groupId,
                    description = label,
                    onAction = onAction,
                    composer = composer,
                    changed = flags,
                )
            1 ->
                ir.ralbeto.app.ui.features.groups.drawGroupRulesCard(
                    title = groupId,
                    description = label,
                    onAction = onAction,
                    composer = composer,
                    changed = flags,
                )
            else ->
                ir.ralbeto.app.ui.features.profile.privacy.displayErrorState(
                    title = groupId,
                    description = label,
                    onAction = onAction,
                    composer = composer,
                    changed = flags,
                )
        }
    }
}
