/*
 * Forwards the captured text, color, modifier and default flags to one of four label composables
 * chosen by kind: 0 selects the notification bar, 1 the wallet recharge label, 2 the add-vehicle
 * sheet label, and any other value the garage card label.
 */
package app.ui.lambdas

import ir.ralbeto.app.ui.components.NotificationBarKt
import ir.ralbeto.app.ui.features.cars.components.CarsAddVehicleSheetKt
import ir.ralbeto.app.ui.features.cars.components.CarsGarageCardKt
import ir.ralbeto.app.ui.features.wallet.recharge.WalletRechargeScreenKt
import kotlin.jvm.internal.Lambda

class MultiComponentLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {

    val kind: Int
    val text: String
    val color: Long
    val modifier: h3.s_2
    val changed: Int
    val defaultFlags: Int

    /**
     * This constructor fixes kind to 1 and takes modifier before color, the reverse of the other
     * constructor's order.
     */
    constructor(text: String, modifier: h3.s_2, color: Long, changed: Int, defaultFlags: Int) : super(2) {
        kind = 1
        this.text = text
        this.modifier = modifier
        this.color = color
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    constructor(text: String, color: Long, modifier: h3.s_2, changed: Int, defaultFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.text = text
        this.color = color
        this.modifier = modifier
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as u2.n_2
        // changed or 1 always sets the lowest bit before E() produces the flags passed on; the
        // stored changed field itself is not altered.
        val flags = u2.d_2.E(changed or 1)

        when (kind) {
            0 -> NotificationBarKt.NotificationBarLabel(text, color, modifier, composer, flags, defaultFlags)
            1 -> WalletRechargeScreenKt.WalletRechargeLabel(text, color, modifier, composer, flags, defaultFlags)
            2 -> CarsAddVehicleSheetKt.AddVehicleSheetLabel(text, color, modifier, composer, flags, defaultFlags)
            else -> CarsGarageCardKt.GarageCardLabel(text, color, modifier, composer, flags, defaultFlags)
        }
    }
}
