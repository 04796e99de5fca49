/*
 * Serializable body with one required fcmToken string; decoding without that key fails.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetFcmTokenRequest(
    val fcmToken: String
)
