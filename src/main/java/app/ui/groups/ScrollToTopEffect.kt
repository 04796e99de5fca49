/*
 * Jumps to offset 0 without animation, then sets isAtTop true only when isOnlyMyGroups and
 * isActiveOnly are both true. If the scroll is cancelled, isAtTop is not written.
 */
package app.ui.groups

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

suspend fun ScrollToTopEffect(
    scrollState: ScrollState,
    isOnlyMyGroups: Boolean,
    isActiveOnly: Boolean,
    isAtTop: MutableState<Boolean>,
) {
    scrollState.scrollTo(0)
    isAtTop.value = isOnlyMyGroups && isActiveOnly
}
