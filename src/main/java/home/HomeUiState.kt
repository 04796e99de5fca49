/*
 * Holds the home screen's state as one data class. Only lastEntryToShow has a default (null), so
 * every other field must be supplied when an instance is built.
 */
package home

import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.repository.ActiveTraffic

data class HomeUiState(
    val lastEntryToShow: Any? = null,
    val mainGridItems: List<TileMenu>,
    val serviceGridItems: List<TileMenu>,
    val ralbetoTypographyUrl: String?,
    val complexName: String?,
    val userFirstName: String?,
    val userLastName: String?,
    val iconMap: Map<String, String>,
    val activeTraffics: List<ActiveTraffic>,
)
