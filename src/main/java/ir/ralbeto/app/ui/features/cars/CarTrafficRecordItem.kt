/*
 * Draws one traffic record card for the given index. A tap writes that record into the shared
 * selectedRecord state, so other code holding this state can react to it.
 */
package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.cars.ui.CarTrafficRecord

class CarTrafficRecordItem(
    private val items: List<CarTrafficRecord>,
    private val title: String,
    private val isSelected: Boolean,
    private val isEnabled: Boolean,
    private val selectedRecord: MutableState<CarTrafficRecord?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val record = items[index]
        // The click lambda is kept across recompositions and is rebuilt only when the record at
        // this index changes.
        val onClick = remember(record) { { selectedRecord.value = record } }
        CarTrafficRecordCard(
            record = record,
            currentLanguage = title,
            isDarkTheme = isSelected,
            showDuration = isEnabled,
            onClick = onClick
        )
    }
}
