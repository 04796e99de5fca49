/*
 * Models an init response decoded with kotlinx.serialization. icon and sideMenu default to null
 * when absent, while every other field is required.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class InitResponse(
    val status: String,
    val code: String,
    val configuration: Configuration,
    val tile: List<Tile>,
    val tileMenu: List<TileMenu>,
    val payment: Payment,
    val icon: List<IconDto>? = null,
    val sideMenu: List<SideMenuDto>? = null
)
