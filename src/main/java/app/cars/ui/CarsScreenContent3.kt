/*
 * Wraps RefreshButton as a composable object. The constructor holds its six arguments, and invoke
 * passes them on unchanged, in the same order.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.RefreshButton

class CarsScreenContent3(
    private val title: String,
    private val subtitle: String,
    private val enabled: Boolean,
    private val elevation: Float,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        RefreshButton(
            title,
            subtitle,
            enabled,
            elevation,
            onClick,
            modifier
        )
    }
}
