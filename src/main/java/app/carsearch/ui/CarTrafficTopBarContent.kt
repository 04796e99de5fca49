package app.carsearch.ui

import androidx.compose.runtime.Composable
import app.flow.NavController2
import ir.ralbeto.app.screens.search.CarTrafficTopBar

/**
 * Wraps CarTrafficTopBar so the bar and its state can be passed around as one value.
 */
class CarTrafficTopBarContent(val state: NavController2) {
    @Composable
    operator fun invoke() {
        CarTrafficTopBar(state)
    }
}
