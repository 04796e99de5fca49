/*
 * Bundles one menu item with its title, optional icon URL, enabled flag and click handler.
 */
package app.profile

import ir.ralbeto.app.data.remote.dto.UserMenuItem

data class ProfileMenuVisualItem(
    val item: UserMenuItem,
    val title: String,
    val iconUrl: String?,
    val enabled: Boolean,
    val onClick: () -> Unit,
)
