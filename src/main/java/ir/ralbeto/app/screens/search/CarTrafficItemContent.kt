/*
 * Draws one list row: it looks up the PlateRecord at the given index and shows it through
 * CarTrafficItem. The plate text comes from the shared UI state, not from the record. The row ends
 * with a faint divider.
 */
package ir.ralbeto.app.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.carsearch.ui.CarTrafficUiState
import app.core2.DigitsEncoder
import app.support.mapDigitToLetter
import app.ui.shell.PlateRecord

internal class CarTrafficItemContent(
    private val items: List<PlateRecord>,
    private val state: State<CarTrafficUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be less than items.size, or the list lookup throws. The caller has to
        // size the lazy list from the same items list.
        val item = items[index]
        // Every row gets the same carPlate, read from state, as its four parts.
        CarTrafficItem(item, state.value.carPlate?.let { DigitsEncoder.encode("${it.fd} ${mapDigitToLetter(it.character.toString())} ${it.sd} ${it.city}") })

        // The 12dp top padding spaces one row from the next, and the thin, 40% alpha line keeps
        // the divider faint.
        HorizontalDivider(
            modifier = Modifier.padding(top = 12.dp),
            thickness = 0.5.dp,
            color = Color.LightGray.copy(alpha = 0.4f)
        )
    }
}
