/*
 * Holds the screen state for a successful fee calculation as a PayFeeUiState variant. It carries
 * the parking session, four string parts, the tile menus, an icon map, the vouchers and the
 * display flags.
 */
package app.fee.payment

import ir.ralbeto.app.data.network.dto.Tile
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.network.dto.VoucherDataDto

data class FeeCalculated(
    val result: ParkingSession,
    val p1: String,
    val p2: String,
    val p3: String,
    val p4: String,
    val carActions: List<TileMenu>,
    val paymentMethods: List<TileMenu>,
    val iconMap: Map<String, String>,
    val vouchers: List<VoucherDataDto>,
    val ownerId: String?,
    val shouldShowMobile: Boolean,
    val tiles: List<Tile>,
) : PayFeeUiState() {
    /**
     * Folds each field into the hash with a multiply-by-31 chain in declaration order. Two
     * instances that are equal under the generated equals therefore always hash alike.
     */
    override fun hashCode(): Int {
        var hash = result.hashCode()
        hash = hash * 31 + p1.hashCode()
        hash = hash * 31 + p2.hashCode()
        hash = hash * 31 + p3.hashCode()
        hash = hash * 31 + p4.hashCode()
        hash = hash * 31 + carActions.hashCode()
        hash = hash * 31 + paymentMethods.hashCode()
        // paymentConfig is always null and contributes 0
        hash = hash * 31
        hash = hash * 31 + iconMap.hashCode()
        hash = hash * 31 + vouchers.hashCode()
        // A null ownerId contributes 0 instead of throwing.
        hash = hash * 31 + (ownerId?.hashCode() ?: 0)
        hash = hash * 31 + shouldShowMobile.hashCode()
        hash = hash * 31 + tiles.hashCode()
        return hash
    }

    /**
     * Prints a paymentConfig=null entry between paymentMethods and iconMap, matching the empty
     * slot in hashCode.
     */
    override fun toString(): String =
        "FeeCalculated(result=$result, p1=$p1, p2=$p2, p3=$p3, p4=$p4, carActions=$carActions, " +
            "paymentMethods=$paymentMethods, paymentConfig=null, iconMap=$iconMap, vouchers=$vouchers, " +
            "ownerId=$ownerId, shouldShowMobile=$shouldShowMobile, tiles=$tiles)"
}
