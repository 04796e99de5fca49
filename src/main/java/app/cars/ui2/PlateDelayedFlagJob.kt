/*
 * If `plate` has exactly two characters and `source` is true, waits 120 ms in mode 0 or 150 ms in
 * any other mode, then sets `target` to true. It never sets `target` false.
 */
package app.cars.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PlateDelayedFlagJob(
    val mode: Int,
    val plate: String,
    val source: MutableState<Boolean>,
    val target: MutableState<Boolean>
) {
    suspend fun run() {
        if (mode == 0) {
            if (plate.length != 2) return
            if (source.value) {
                delay(120)
                target.value = true
            }
        } else {
            if (plate.length != 2) return
            if (source.value) {
                delay(150)
                target.value = true
            }
        }
    }
}
