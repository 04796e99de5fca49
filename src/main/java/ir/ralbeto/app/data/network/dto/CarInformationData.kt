/*
 * Serializable car information record that nests plate, group, specs and owner DTOs; missing keys
 * decode to null, or to an empty group list.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarInformationData(
    val carPlate: CarPlateDto? = null,
    val status: String? = null,
    val group: List<CarGroupDto> = emptyList(),
    val carSpecs: CarDetailSpecsDto? = null,
    val color: String? = null,
    val year: String? = null,
    val owner: OwnerDto? = null,
    val verifiedByNaja: Boolean? = null,
    val verifiedAt: Long? = null
)
