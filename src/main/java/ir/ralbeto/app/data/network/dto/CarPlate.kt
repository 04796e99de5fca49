/*
 * Serializable plate of four required integers; decoding JSON that lacks any of them throws.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class CarPlate public constructor(
    val fd: Int,
    @SerialName("char")
    val character: Int,
    val sd: Int,
    val city: Int,
)
