package app.ui.lambdas

import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import kotlin.jvm.internal.Lambda
import model.ItemDetails
import model.MembershipRequest
import model.SelectedItem

// Sets or reads the captured state, depending on kind
class StateUpdateLambda(
    val state: u2.b1_2<Any?>?,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Every kind except 3 requires a non-null state and throws NullPointerException without one.
     * Kind 3 returns null instead. Setter kinds return Unit.
     */
    override fun invoke(): Any? {
        val state = this.state
        return when (kind) {
            0 -> state!!.setValue(false)
            1 -> state!!.setValue(true)
            2 -> state!!.setValue(false)
            3 -> if (state != null) state.getValue() as List<*>? else null
            4 -> state!!.setValue(null)
            // Flips the stored Boolean. This throws if the state holds null or a non-Boolean
            // value.
            5 -> state!!.setValue(!(state.getValue() as Boolean))
            6 -> state!!.setValue(null)
            7 -> state!!.setValue(true)
            8 -> state!!.setValue(false)
            9 -> state!!.setValue(true)
            10 -> state!!.setValue(false)
            11 -> state!!.getValue() as SelectedItem?
            12 -> state!!.getValue() as SelectedItem?
            13 -> state!!.getValue() as ItemDetails?
            14 -> state!!.getValue() as MembershipRequest?
            15 -> state!!.getValue() as SelectedItem?
            16 -> state!!.getValue() as CarDto?
            17 -> state!!.getValue() as CarCatalogDto?
            18 -> state!!.getValue() as CarDto?
            19 -> state!!.getValue() as CarCatalogDto?
            20 -> state!!.setValue(null)
            21 -> state!!.setValue(null)
            22 -> state!!.setValue(true)
            23 -> state!!.setValue(false)
            24 -> state!!.setValue(true)
            25 -> state!!.setValue(false)
            26 -> state!!.setValue(!(state.getValue() as Boolean))
            27 -> state!!.setValue(true)
            28 -> state!!.setValue(false)
            else -> state!!.setValue(true)
        }
    }
}
