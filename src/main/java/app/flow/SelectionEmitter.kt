/*
 * Handles emitted values in one of two ways chosen by kind. Kind 0 ignores the value and resets
 * dragging and selection. Any other kind reads the value as n3.g_2, then either hides the toolbar
 * or, when a toolbar exists, rebuilds its actions from the current text state.
 */
package app.flow

import p4.u0_2

internal class SelectionEmitter(private val viewModel: ViewModel, private val kind: Int) : oh.h_2<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            viewModel.isDragging(false)
            viewModel.drawSelection(SelectionMode.None)
        } else {
            val content = value as n3.g_2
            val state = viewModel
            val selectionState = state.textState
            // Only n3.g_2.e hides the toolbar; every other value goes to presenter.a together with
            // the actions.
            if (content == n3.g_2.e) {
                state.hideToolbar()
            } else {
                state.toolbar?.let { presenter ->
                    val clipboardEmpty = u0_2.c(selectionState.d().d)
                    val isAllSelected = !clipboardEmpty && !state.isPassword
                    // Each action is created only when its condition holds and is null otherwise,
                    // so presenter.a always gets four slots in a fixed order.
                    val enterAction = if (isAllSelected) ToolbarAction(state, SelectionMode.None, state, 0) else null
                    val dictateAction = if (!state.canPaste()) null else ToolbarAction(state, SelectionMode.None, state, 1)
                    val selectAllAction = if (!u0_2.c(selectionState.d().d) && state.enabled && !state.readOnly && !state.isPassword) ToolbarAction(state, SelectionMode.None, state, 2) else null
                    val copyAction = if (u0_2.d(selectionState.d().d) == selectionState.d().a.length) null else ToolbarAction(state, SelectionMode.Selection, state, 3)
                    presenter.a(content, enterAction, dictateAction, selectAllAction, copyAction)
                }
            }
        }
    }
}
