/*
 * Forwards every parameter by name, unchanged, to CarsScreen, giving this package an entry point
 * to that screen without adding state or logic.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.CarsScreen

/**
 * Named arguments keep each value mapped correctly even if CarsScreen declares its parameters in
 * another order.
 */
@Composable fun CarsScreenWrapper(title: String, isLoading: Boolean, isEmpty: Boolean, hasError: Boolean, isRefreshing: Boolean, isEnabled: Boolean, onCarSelected: (Any?) -> Unit, onSearchChanged: (Any?) -> Unit, onFilterChanged: (Any?) -> Unit, onBackClick: () -> Unit, onRefresh: () -> Unit, onAddClick: () -> Unit, onRetry: () -> Unit, onScrollEnd: () -> Unit) { CarsScreen(title = title, isLoading = isLoading, isEmpty = isEmpty, hasError = hasError, isRefreshing = isRefreshing, isEnabled = isEnabled, onCarSelected = onCarSelected, onSearchChanged = onSearchChanged, onFilterChanged = onFilterChanged, onBackClick = onBackClick, onRefresh = onRefresh, onAddClick = onAddClick, onRetry = onRetry, onScrollEnd = onScrollEnd) }
