/*
 * Converts a callback value according to kind and stores it in one shared state. Each cast throws
 * if the value has another type.
 */
package app.auth.screens

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import app.core2.DigitsEncoder
import app.cars.ui.CarsListMarker

/** Writes the incoming value into the state; some kinds keep only digits or normalize the text first. */
class FieldUpdateCallback(
  private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
  /**
   * Kind 4 truncates a Number, so 3.9 stores 3. Kinds 9, 11 and 12 drop non-digits, pass the rest
   * with 2 or 3 to jh.k_2.c0, then encode with DigitsEncoder. Kinds 24, 26, 27 and else encode
   * without filtering. Kind 10 swaps blank text for a fixed literal. Kind 15 keeps the low 32
   * bits, so 0x100000005 stores 5. Kind 17 writes nothing: it passes a non-blank state string to
   * the receiver's h with n4.u_2.D.
   */
  override fun invoke(value: Any?) { when (kind) { 0 -> { state.value = value as String } 1 -> { state.value = value as CarsListMarker } 2 -> { state.value = value } 3 -> { state.value = value as String } 4 -> { state.value = (value as Number).toInt() } 5 -> { state.value = value as String } 6 -> { state.value = value as CarDto } 7 -> { state.value = value as Boolean } 8 -> { state.value = (value as m3.y).b() } 9 -> { state.value = DigitsEncoder.encode(jh.k_2.c0(2, (value as String).filter { it.isDigit() })) } 10 -> { state.value = if ((value as String).isBlank()) "الف" else value } 11 -> { state.value = DigitsEncoder.encode(jh.k_2.c0(3, (value as String).filter { it.isDigit() })) } 12 -> { state.value = DigitsEncoder.encode(jh.k_2.c0(2, (value as String).filter { it.isDigit() })) } 13 -> { state.value = jh.k_2.c0(40, value as String) } 14 -> { state.value = jh.k_2.c0(40, value as String) } 15 -> { state.value = ((value as b5.q_2).a and 0xffffffffL).toInt() } 16 -> { state.value = value as Boolean } 17 -> { val receiver = value as n4.y; if (!(state.value as CharSequence).isBlank()) { (receiver as n4.n_2).h(n4.u_2.D, state.value as String) } } 18 -> { state.value = value } 19 -> { state.value = n3.e_2(la.za_2.a(value as e4.z_2).d()) } 20 -> { state.value = value } 21 -> { state.value = value } 22 -> { state.value = value } 23 -> { state.value = value as WalletTransactionItem } 24 -> { state.value = DigitsEncoder.encode(value as String) } 25 -> { state.value = value as String } 26 -> { state.value = DigitsEncoder.encode(value as String) } 27 -> { state.value = DigitsEncoder.encode(value as String) } 28 -> { state.value = (value as m3.y).b() } else -> { state.value = DigitsEncoder.encode(value as String) } } }
}
