/*
 * Places three charging cards in a row: a progress card first, then a column that stacks two more
 * cards, all stretched to the row's height. isCompact narrows every gap from 10 dp to 8 dp and is
 * passed on to each card. The caller's modifier alone sizes the row.
 */
package app.charging.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.vehiclecharging.ChargingProgressCard
import ir.ralbeto.app.ui.features.vehiclecharging.GreenLifeCard
import ir.ralbeto.app.ui.features.vehiclecharging.ReducedCo2Card

@Composable
fun chargingInfoRow(
    language: String,
    typography: ChargingUiState,
    accentColor: Color,
    isCompact: Boolean,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 10.dp),
    ) {
        // Weights 1.03 and 1 split the width left after the gap. The progress card gets 1.03/2.03,
        // about 50.7%. For example, 300 dp gives roughly 152 dp here and 148 dp to the column.
        ChargingProgressCard(
            language,
            typography,
            accentColor,
            isCompact,
            modifier = Modifier
                .weight(1.03f)
                .fillMaxHeight(),
        )

        // fillMaxHeight only fills whatever height the caller's modifier gives the row; otherwise
        // the row wraps its tallest child.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 10.dp),
        ) {
            // Weights 0.36 and 0.64 sum to 1 and split the column's height after its gap. For
            // example, 200 dp gives 72 dp to this card and 128 dp to the next.
            ReducedCo2Card(
                language,
                typography,
                accentColor,
                isCompact,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.36f),
            )
            GreenLifeCard(
                language,
                typography,
                accentColor,
                isCompact,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.64f),
            )
        }
    }
}
