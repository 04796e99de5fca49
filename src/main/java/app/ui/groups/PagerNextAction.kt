package app.ui.groups

import androidx.compose.ui.focus.FocusRequester

/** On the last field hands focus to [focusManager]; otherwise moves to the next requester. */
internal fun PagerNextAction(
    isLast: Boolean,
    focusManager: m3.l_2,
    requesters: List<FocusRequester>,
    index: Int,
): () -> Unit = {
    if (isLast) {
        m3.l_2.a(focusManager)
    } else {
        // getOrNull makes stepping past the last requester a no-op instead of throwing.
        requesters.getOrNull(index + 1)?.b()
    }
}
