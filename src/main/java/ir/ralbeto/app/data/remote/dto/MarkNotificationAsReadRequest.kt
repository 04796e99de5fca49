/*
 * Serializable single-field body carrying one notification's string id.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MarkNotificationAsReadRequest(
    val id: String,
)
