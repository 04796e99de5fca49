/*
 * Carries one violation type decoded from JSON by kotlinx.serialization.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the payload decodes as null instead of
 * failing.
 */
@Serializable
data class ViolationTypeDto(
    val _id: String? = null,
    val id: String? = null,
    val title: String? = null,
    val caption: String? = null,
    val name: ViolationNameDto? = null,
    val amount: Long? = null,
    val price: Long? = null,
    val cost: Long? = null,
    val fee: Long? = null,
    val suggestPrice: Long? = null,
    val requiredImage: Boolean? = null,
    val requiredDescription: Boolean? = null,
)
