/*
 * Serializable car specification categories, each a map from string key to SpecDetailDto.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Each map defaults to empty, so a missing category decodes as no entries.
 */
@Serializable
public data class CarSpecsDto public constructor(
    val manufacturer: Map<String, SpecDetailDto> = emptyMap(),
    val model: Map<String, SpecDetailDto> = emptyMap(),
    val type: Map<String, SpecDetailDto> = emptyMap(),
    val size: Map<String, SpecDetailDto> = emptyMap(),
    val color: Map<String, SpecDetailDto> = emptyMap(),
)
