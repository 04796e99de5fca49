/*
 * Serializable entry with all fields optional: absent keys decode as null, position 0, disabled
 * false.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SocialItem(
    val name: String? = null,
    val icon: String? = null,
    val position: Int? = 0,
    val disabled: Boolean? = false,
    val target: String? = null
)
