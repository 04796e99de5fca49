/*
 * Serializable response of user menu, tile menu and slide lists; any list missing from the input
 * decodes as empty.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserConfigResponse(
    val userMenu: List<UserMenuItem> = emptyList(),
    val tileMenu: List<TileMenuItem> = emptyList(),
    val slide: List<DashboardSlideItem> = emptyList(),
)
