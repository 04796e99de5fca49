/*
 * Chooses the content for one search state inside an animated content transition. The captured
 * groupId, optional membership and onAction callback feed either the idle content or the results
 * list, depending on the state passed to invoke.
 */
package app.ui.groups

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import app.support.toUiModel
import app.ui.groups.JoinableGroupUiModel
import kotlin.jvm.internal.Lambda

class SelectGroupLambda(
    val groupId: String,
    val membership: JoinableGroupUiModel?,
    val onAction: (JoinableGroupUiModel) -> Unit,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, SearchState, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedContentScope,
        state: SearchState,
        composer: Composer,
        idx: Int,
    ) {
        when (state) {
            SearchState.IDLE ->
                ir.ralbeto.app.ui.features.groups.showGroupSearchIdleContent(groupId, composer, 0)
            // A result state with no membership draws nothing. States other than IDLE and RESULTS
            // also draw nothing.
            SearchState.RESULTS ->
                membership?.let {
                    // The membership is converted with toUiModel before display. groupId is reused
                    // as the list title, and onAction is forwarded as the request-access callback.
                    ir.ralbeto.app.ui.features.groups.showGroupSearchResultsList(
                        data = it.toUiModel(),
                        title = groupId,
                        onRequestAccessClick = onAction,
                        composer = composer,
                        changed = 8,
                    )
                }
            else -> {}
        }
    }
}
