/*
 * Immutable about-screen state that holds a map from string keys to strings.
 */
package app.ui.shared

data class AboutUiState(
    val iconMap: Map<String, String>
)
