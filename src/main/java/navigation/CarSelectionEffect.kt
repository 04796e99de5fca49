package navigation

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.data.remote.dto.CarDto

/**
 * Effect body that syncs [selectedCarId] with [availableCars].
 * Modes 0, 2 and 4 copy the list into the state, mode 1 keeps a string selection
 * inside the list and mode 3 keeps a car id selection among the listed cars.
 */
suspend fun CarSelectionEffect(
    availableCars: List<Any?>?,
    selectedCarId: MutableState<Any?>,
    mode: Int
) {
    when (mode) {
        0 -> {
            if (availableCars != null) selectedCarId.value = availableCars
        }

        1 -> {
            // Mode 1 throws on a null list. A selection missing from the list falls back to the
            // first entry, or to null when the list is empty.
            if (!availableCars!!.contains(selectedCarId.value as String?)) {
                selectedCarId.value = availableCars.firstOrNull() as String?
            }
        }

        2 -> {
            if (availableCars != null) selectedCarId.value = availableCars
        }

        3 -> {
            // An empty list clears the selection. A null list throws here.
            if (availableCars!!.isEmpty()) {
                selectedCarId.value = null
                return
            }
            val selectedId: String? = selectedCarId.value as String?
            val currentSelectedId: String? =
                if (selectedId != null && availableCars.any { (it as CarDto).id == selectedId }) {
                    selectedId
                } else {
                    (availableCars.first() as CarDto).id
                }
            selectedCarId.value = currentSelectedId
        }

        else -> {
            // Other modes skip empty lists, so the previous value is kept.
            if (availableCars!!.isNotEmpty()) selectedCarId.value = availableCars
        }
    }
}
