/*
 * Serializable traffic entry; when not given, owner, mobile flag and timestamp default to null,
 * true and the construction time.
 */
package ir.ralbeto.app.data.repository

import ir.ralbeto.app.data.network.dto.CarPlate
import kotlinx.serialization.Serializable

@Serializable
data class ActiveTraffic(
    val id: String,
    val pathName: String,
    val carPlate: CarPlate,
    val status: String,
    val amount: Long,
    val ownerId: String? = null,
    val shouldShowMobile: Boolean = true,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Id and the four plate fields joined by underscores; recomputed on each read.
     */
    val compositeKey: String
        get() = "${id}_${carPlate.fd}_${carPlate.character}_${carPlate.sd}_${carPlate.city}"
}
