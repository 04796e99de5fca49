package app.cars.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.cars.components.CarsPlateLetterWheelSegmentItemContent

class PlateLetterListBuilder(
    val letters: List<String>,
    val startIndex: Int,
    val itemSpacing: Dp,
    val scrollState: State<Int>,
    val selectedColor: Color,
    val unselectedColor: Color
) : (LazyListScope) -> Unit {
    /**
     * Emits exactly letters.size items, so every index given to CarsPlateLetterWheelSegmentItemContent stays
     * inside letters. The item content receives the same letters, start index, spacing, scroll
     * state and colours.
     */
    override fun invoke(p1: LazyListScope) {
        p1.items(
            count = letters.size,
            itemContent = CarsPlateLetterWheelSegmentItemContent(
                letters,
                startIndex,
                itemSpacing,
                scrollState,
                selectedColor,
                unselectedColor
            )
        )
    }
}
