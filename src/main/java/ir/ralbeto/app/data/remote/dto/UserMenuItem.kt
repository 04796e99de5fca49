/*
 * Describes one serializable menu entry; every property has a default, so a payload omitting any
 * key still decodes.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserMenuItem(
    val name: String = "",
    val title: String = "",
    val icon: String? = null,
    val position: Int? = 0,
    val destination: String? = null,
    val section: Int? = 0,
    val disabled: Boolean? = false,
    val visible: Boolean? = true,
)
