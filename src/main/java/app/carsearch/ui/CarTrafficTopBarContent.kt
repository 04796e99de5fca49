/*
 * Wraps CarTrafficTopBar in an invokable class, handing it the stored NavController.
 */
package app.carsearch.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.ralbeto.app.screens.search.CarTrafficTopBar

class CarTrafficTopBarContent(val state: NavController) {
    @Composable
    operator fun invoke() {
        CarTrafficTopBar(state)
    }
}
