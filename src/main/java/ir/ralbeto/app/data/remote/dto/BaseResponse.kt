/*
 * Generic serializable response envelope with success, code and message; data stays null when
 * absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: T? = null
)
