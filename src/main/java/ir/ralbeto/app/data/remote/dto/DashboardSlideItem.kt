/*
 * Holds one dashboard slide or tile entry with its text, images, colour, position and visibility
 * flags.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes.
 */
@Serializable
data class DashboardSlideItem(
    val name: String = "",
    val title: String? = null,
    val icon: String? = null,
    val destination: String? = null,
    val position: Int? = 0,
    val color: TileColor? = null,
    val animation: String? = null,
    val description: String? = null,
    val image: String? = null,
    val slide: String? = null,
    val disabled: Boolean? = false,
    val visible: Boolean? = true
)
