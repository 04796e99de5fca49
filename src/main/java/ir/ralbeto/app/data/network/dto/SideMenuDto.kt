/*
 * Serializable side-menu entry; no field has a default, so decoding requires every key.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class SideMenuDto(
    val title: LocalizedString,
    val menu: String,
    val position: Int,
    val icon: String,
    val destination: String,
    val status: String,
)
