/*
 * Serializable record of one notification, with optional image, action, button and deep-link
 * fields.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Decoding needs id, title, text and isRead; absent optional fields become null.
 */
@Serializable
data class NotificationDto(
    val id: String,
    val title: String,
    val text: String,
    val isRead: Boolean,
    val image: String? = null,
    val imageUrl: String? = null,
    val actionTitle: String? = null,
    val actionUrl: String? = null,
    val buttonTitle: String? = null,
    val buttonUrl: String? = null,
    val deepLink: String? = null,
)
