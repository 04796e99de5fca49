/*
 * Renders one of two composables chosen by caseIndex. Indexes 0 and 1 call addVehiclePage with the
 * width, selected flag and label, casting content to a callback and modifier to a Modifier. Any
 * other index calls parkingGalleryRow. Because content and modifier are untyped, the values stored
 * must match the casts made for that index.
 */
package app.cars.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.addVehiclePage
import ir.ralbeto.app.ui.features.parkings.parkingGalleryRow

class CardContentLambda(
    val width: Float,
    val selected: Boolean,
    val label: String,
    val content: Any,
    val modifier: Any,
    val flags: Int,
    val changed: Int,
    val caseIndex: Int,
) {
    /**
     * Builds the gallery case by storing caseIndex 2, so invoke takes the else branch, where the
     * string list and the string callback match the casts.
     */
    constructor(
        content: List<String>,
        label: String,
        width: Float,
        selected: Boolean,
        modifier: (String) -> Unit,
        flags: Int,
        changed: Int,
    ) : this(width, selected, label, content, modifier, flags, changed, 2)

    @Composable
    fun invoke() {
        when (caseIndex) {
            0 -> {
                addVehiclePage(
                    width,
                    selected,
                    label,
                    content as () -> Unit,
                    modifier as Modifier,
                )
            }

            1 -> {
                addVehiclePage(width, selected, label, content as () -> Unit, modifier as Modifier)
            }

            else -> {
                parkingGalleryRow(
                    content as List<String>,
                    label,
                    width,
                    selected,
                    modifier as (String) -> Unit,
                )
            }
        }
    }
}
