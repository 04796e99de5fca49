/*
 * Lays out the charging screen body as a column of hero card, summary row and statistics. All
 * sizes come from the constraints of the enclosing BoxWithConstraints. Heights below 650dp switch
 * every part to compact sizes, and narrower widths reduce the side padding.
 */
package app.charging.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.vehiclecharging.VehicleChargingHeroCard
import ir.ralbeto.app.ui.features.vehiclecharging.VehicleChargingStatistics
import ir.ralbeto.app.ui.features.vehiclecharging.VehicleChargingSummaryRow

@Composable
internal fun BoxWithConstraintsScope.ContentColumn(
    currency: String,
    state: ChargingUiState,
    localizedPremium: Color,
) {
    // maxHeight is measured after the padding that ContentBox applies, so insets count against
    // this threshold.
    val compact = maxHeight < 650.dp
    // For example, a 360dp-wide box falls in the second branch and gets 16dp on each side.
    val contentPadding = when {
        maxWidth < 350.dp -> 14.dp
        maxWidth < 390.dp -> 16.dp
        else -> 18.dp
    }
    val heroHeight = if (compact) 122.dp else 140.dp
    val summaryHeight = if (compact) 38.dp else 42.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = contentPadding,
                top = 6.dp,
                end = contentPadding,
                bottom = 8.dp,
            ),
    ) {
        VehicleChargingHeroCard(currency, state, heroHeight, compact)

        Spacer(modifier = Modifier.height(if (compact) 12.dp else 16.dp))

        VehicleChargingSummaryRow(
            currency,
            state,
            localizedPremium,
            compact,
            Modifier.height(summaryHeight),
        )

        Spacer(modifier = Modifier.height(if (compact) 8.dp else 10.dp))

        // weight(1f) gives the statistics whatever height remains. At a compact 600dp maxHeight,
        // the 14dp of vertical padding and the 122+12+38+8dp of fixed parts leave 406dp.
        VehicleChargingStatistics(
            currency,
            state,
            localizedPremium,
            compact,
            Modifier
                .fillMaxWidth()
                .weight(1f),
        )
    }
}
