/*
 * Builds a lazy list item that puts a 5 dp spacer above the content made from the state's
 * trafficInfo.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.cars.carsScreenContent

@Composable
fun LazyItemScope.SpacedTrafficItem(state: CarDetailsState) {
    Spacer(modifier = Modifier.height(5.dp))
    carsScreenContent(state.trafficInfo)
}
