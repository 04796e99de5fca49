/*
 * Serializable registration body that sends identity as a Long and pass as an Int, both required.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceRegistrationRequest(
    @SerialName("identity")
    val identity: Long,
    @SerialName("pass")
    val pass: Int
)
