/*
 * Screen state: the tiles shown in the grid, plus an icon map.
 */
package app.services

import ir.ralbeto.app.data.network.dto.TileMenu

data class ServicesUiState(

    val serviceItems: List<TileMenu>,

    val iconMap: Map<String, String>

)
