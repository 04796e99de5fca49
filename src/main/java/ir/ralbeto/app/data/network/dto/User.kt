/*
 * Holds a user record decoded from JSON, reading the key "_id" into id.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Absent complex, role or avatar keys decode as null; avatar keeps raw JSON.
 */
@Serializable
data class User(
    @SerialName("_id") val id: String,
    val username: String,
    val mobile: String,
    val firstName: NameDetail,
    val lastName: NameDetail,
    val complex: String? = null,
    val role: List<String>? = null,
    val avatar: JsonElement? = null
)
