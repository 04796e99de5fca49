/*
 * Writes fixed values into three caller states in one click, chosen by kind.
 */
package app.auth.screens

import androidx.compose.runtime.MutableState
import app.cars.ui.RangeEdge
import app.cars.ui2.CarsAddVehicleField as CarCatalogField

/** Resets or switches a group of three states; the kind selects which screen's states are touched. */
class StateResetAction(
  private val primaryState: MutableState<Any?>, private val flagState: MutableState<Any?>, private val targetState: MutableState<Any?>, private val kind: Int) : () -> Unit {
  /**
   * Kind 0 toggles: any value but MOBILE, null included, becomes MOBILE, then the flag goes false
   * and the target becomes empty. Kinds 1 and 3 are identical. Kinds 2 and 4 pick the Start or End
   * edge and clear a non-null target. Kind 5 and the else branch point both field states at Brand
   * or Model.
   */
  override fun invoke() { when (kind) { 0 -> { primaryState.value = if (primaryState.value == LoginInputType.MOBILE) LoginInputType.USERNAME else LoginInputType.MOBILE; flagState.value = false; targetState.value = "" } 1 -> { primaryState.value = null; flagState.value = null; targetState.value = true } 2 -> { primaryState.value = RangeEdge.Start; flagState.value = false; if (targetState.value != null) { targetState.value = null } } 3 -> { primaryState.value = null; flagState.value = null; targetState.value = true } 4 -> { primaryState.value = RangeEdge.End; flagState.value = false; if (targetState.value != null) { targetState.value = null } } 5 -> { primaryState.value = ""; flagState.value = CarCatalogField.Brand; targetState.value = CarCatalogField.Brand } else -> { primaryState.value = ""; flagState.value = CarCatalogField.Model; targetState.value = CarCatalogField.Model } } }
}
