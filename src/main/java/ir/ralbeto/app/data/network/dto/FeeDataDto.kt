/*
 * Serializable fee figures; all five Long fields lack defaults, so each is required.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class FeeDataDto(
    val input: Long,
    val output: Long,
    val parkTime: Long,
    val price: Long,
    val debt: Long
)
