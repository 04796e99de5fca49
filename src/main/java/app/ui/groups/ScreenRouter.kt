package app.ui.groups

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.groups.showGroupSearchResultsList
import ir.ralbeto.app.ui.features.notifications.notificationsList

/**
 * kind 0 shows the items as group search results. Any other value shows the same items and
 * callback as a notifications list.
 */
private class ScreenRouter(
    private val nearbyGroups: List<Any?>,
    private val languageCode: String,
    private val selectGroup: (Any?) -> Unit,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {

        when(kind) {

            0 -> {

                showGroupSearchResultsList(
                    nearbyGroups,

                    languageCode,

                    selectGroup
                )
            }

            else -> {

                notificationsList(
                    nearbyGroups,

                    languageCode,

                    selectGroup
                )
            }
        }
    }
}
