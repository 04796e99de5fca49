/*
 * Wraps a PullRefreshIndicator call in a composable lambda that captures five values when it is
 * built.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.PullRefreshIndicator

internal class CarsScreenLambda(
    isLoading: Boolean,
    isRefreshing: Boolean,
    paddingStart: Float,
    paddingEnd: Float,
    modifier: Modifier,
) : Function2<Composer?, Int, Unit> {

    private val isLoading: Boolean = isLoading
    private val isRefreshing: Boolean = isRefreshing
    private val paddingEnd: Float = paddingEnd
    private val paddingStart: Float = paddingStart
    private val modifier: Modifier = modifier

    override fun invoke(p1: Composer?, p2: Int) {
        // Each captured value goes to the indicator under the parameter name shown here. Neither
        // the composer nor the change flags are passed on.
        PullRefreshIndicator(
            isRefreshing = isLoading,
            refreshThreshold = isRefreshing,
            state = paddingStart,
            modifier = paddingEnd,
            theme = modifier
        )
    }
}
