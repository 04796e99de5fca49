/*
 * Holds enabled, count, selected and loading, and when invoked as a composable forwards them in
 * that order to OperationIconPlaceholder.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.OperationIconPlaceholder

class CarsScreenHost(
    private val enabled: Boolean,
    private val count: Int,
    private val selected: Boolean,
    private val loading: Boolean,
) {
    @Composable
    operator fun invoke() {
        OperationIconPlaceholder(enabled, count, selected, loading)
    }
}
