/*
 * Serializable name pair, where fa is required and en is optional.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Input without en decodes with en set to null.
 */
@Serializable
data class NameDto(
    val fa: String,
    val en: String? = null
)
