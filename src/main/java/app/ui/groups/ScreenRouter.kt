/*
 * Shows one of two lists over the same items, language and selection callback, picked by kind.
 */
package app.ui.groups

import androidx.compose.runtime.Composable
import ir.ralbeto.app.data.remote.dto.NotificationDto
import ir.ralbeto.app.ui.features.groups.GroupSearchResultsList
import ir.ralbeto.app.ui.features.notifications.NotificationsList

private class ScreenRouter(
    private val nearbyGroups: List<Any?>,
    private val languageCode: String,
    private val selectGroup: (Any?) -> Unit,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {

        // kind 0 gives group search results and any other value gives notifications. The generic
        // casts are unchecked, so a wrong element type fails only when an item is read.
        when(kind) {

            0 -> {

                GroupSearchResultsList(
                    nearbyGroups as List<JoinableGroupUiModel>,

                    languageCode,

                    selectGroup
                )
            }

            else -> {

                NotificationsList(
                    nearbyGroups as List<NotificationDto>,

                    languageCode,

                    selectGroup
                )
            }
        }
    }
}
