/*
 * Immutable dashboard screen state that starts out loading, with no items, slides or error.
 */
package app.viewmodel

data class DashboardUiState(
    val items: List<DashboardItem> = emptyList(),
    val slides: List<DashboardSlide> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)
