/*
 * Serializable user preferences whose theme is read from and written to the JSON key "them".
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes to "default", while an explicit null stays null.
 */
@Serializable
data class UserPreferences(
    @SerialName("them") val theme: String? = "default"
)
