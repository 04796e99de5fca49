/*
 * Holds one bottom-bar entry's title, state flags, icon location and click action.
 */
package ir.ralbeto.app.ui.navigation.components

data class GlobalBottomNavItem(
    val title: String,
    val selected: Boolean,
    val onClick: () -> Unit,
    val iconUrl: String?,
    val disabled: Boolean,
    val showTitle: Boolean,
)
