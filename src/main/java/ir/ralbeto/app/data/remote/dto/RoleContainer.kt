/*
 * Holds an optional role name; a missing key decodes as null through kotlinx serialization.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RoleContainer(
    val name: String? = null
)
