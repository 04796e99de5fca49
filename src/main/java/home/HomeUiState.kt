package home

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Only lastEntryToShow has a default; every other field must be supplied when the state is built.
 */
data class HomeUiState(
    val lastEntryToShow: Any? = null,
    val mainGridItems: List<HomeGridItem>,
    val serviceGridItems: List<HomeGridItem>,
    val ralbetoTypographyUrl: String?,
    val complexName: String?,
    val userFirstName: String?,
    val userLastName: String?,
    val iconMap: Map<String, String>,
    val activeTraffics: List<Traffic>,
)
