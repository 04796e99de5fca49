/*
 * Serializable record of one menu tile, holding its texts, icon, badge, colour, target and display
 * flags.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode as empty strings, position 0, enabled and
 * visible; nullable fields also accept explicit null.
 */
@Serializable
data class TileMenuItem(
    val name: String = "",
    val title: String = "",
    val icon: String? = null,
    val destination: String? = null,
    val position: Int? = 0,
    val badge: TileBadge? = null,
    val color: TileColor? = null,
    val tooltip: String? = null,
    val animation: String? = null,
    val description: String? = null,
    val image: String? = null,
    val tile: String? = null,
    val disabled: Boolean? = false,
    val visible: Boolean? = true
)
