package app.ui.groups

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

/** On the last field hands focus to [focusManager]; otherwise moves to the next requester. */
internal fun PagerNextAction(
    isLast: Boolean,
    focusManager: FocusManager,
    requesters: List<FocusRequester>,
    index: Int,
): () -> Unit = {
    if (isLast) {
        focusManager.clearFocus()
    } else {
        // getOrNull makes stepping past the last requester a no-op instead of throwing.
        requesters.getOrNull(index + 1)?.requestFocus()
    }
}
