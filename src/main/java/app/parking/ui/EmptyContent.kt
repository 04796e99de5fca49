package app.parking.ui

import androidx.compose.runtime.Composable

// Composable slot that draws nothing.
object EmptyContent {
    /**
     * A single shared instance, so callers always pass the same lambda.
     */
    val EMPTY: @Composable () -> Unit = {}
}
