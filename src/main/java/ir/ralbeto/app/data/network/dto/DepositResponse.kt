/*
 * Maps a deposit reply's JSON into a kotlinx.serialization data class.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Only status lacks a default, so decoding fails when that key is missing; absent optional keys
 * become null.
 */
@Serializable
data class DepositResponse(
    val status:  String,
    val message: String? = null,
    val url:     String? = null,
    val data:    DepositData? = null,
    val code:    String? = null,
    val en:      String? = null,
    val fa:      String? = null,
    val ar:      String? = null
)
