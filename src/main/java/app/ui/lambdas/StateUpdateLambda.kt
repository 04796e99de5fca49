/*
 * Runs one fixed action on a captured MutableState, chosen by kind: it writes true, false or null,
 * flips a Boolean, or returns the current value cast to an expected type. Write branches return
 * Unit and read branches return the value.
 */
package app.ui.lambdas

import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType

// Sets or reads the captured state, depending on kind
class StateUpdateLambda(
    val state: MutableState<*>?,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Every branch except kind 3 applies !! to state, so a null state throws a
     * NullPointerException; any kind above 28 or below 0 falls into else and writes true.
     */
    override fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        val state = this.state as MutableState<Any?>?
        return when (kind) {
            0 -> { state!!.value = false }
            1 -> { state!!.value = true }
            2 -> { state!!.value = false }
            // Only kind 3 tolerates a null state, and it returns null instead of throwing.
            3 -> if (state != null) state.value as List<*>? else null
            4 -> { state!!.value = null }
            // Kinds 5 and 26 flip the value; a null or non-Boolean value makes the cast throw.
            5 -> { state!!.value = !(state.value as Boolean) }
            6 -> { state!!.value = null }
            7 -> { state!!.value = true }
            8 -> { state!!.value = false }
            9 -> { state!!.value = true }
            10 -> { state!!.value = false }
            11 -> state!!.value as GroupMembershipDetailsUiModel?
            12 -> state!!.value as GroupMembershipDetailsUiModel?
            13 -> state!!.value as JoinableGroupUiModel?
            14 -> state!!.value as MembershipRequestType?
            15 -> state!!.value as GroupMembershipDetailsUiModel?
            16 -> state!!.value as CarDto?
            17 -> state!!.value as CarCatalogDto?
            18 -> state!!.value as CarDto?
            19 -> state!!.value as CarCatalogDto?
            20 -> { state!!.value = null }
            21 -> { state!!.value = null }
            22 -> { state!!.value = true }
            23 -> { state!!.value = false }
            24 -> { state!!.value = true }
            25 -> { state!!.value = false }
            26 -> { state!!.value = !(state.value as Boolean) }
            27 -> { state!!.value = true }
            28 -> { state!!.value = false }
            else -> { state!!.value = true }
        }
    }
}
