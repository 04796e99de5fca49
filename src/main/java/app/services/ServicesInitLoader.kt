/*
 * Fetches init data through ApiErrorHandler.safeCall. On success it puts the sorted "services"
 * tiles and an icon name-to-URL map into the view model state, then saves the full tile list, the
 * icon map and the typography setting through the session manager. On failure it passes the
 * message to showError.
 */
package app.services

import app.carsearch.ui.MenuItemComparator
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import ir.ralbeto.app.screens.services.ServicesViewModel
import ir.ralbeto.app.data.network.dto.TileMenu
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object ServicesInitLoader {

    suspend fun load(viewModel: ServicesViewModel) {
        val response = ApiErrorHandler.safeCall {
            viewModel.apiService.getInit()
        }
        when (response) {
            is ApiSuccess -> {
                val tileMenu = response.data.tileMenu
                // associate keeps the last URL when two icons share a name; a null icon list
                // becomes an empty map.
                val iconMap = response.data.icon?.associate { it.name to it.url } ?: emptyMap()
                val serviceItems = tileMenu.filter { it.tile == "services" }.sortedWith(
                    MenuItemComparator(1)
                )

                viewModel.state.update {
                    it.copy(
                        serviceItems = serviceItems,
                        iconMap = iconMap
                    )
                }

                // The whole tileMenu is saved, not only the services tiles, so cached readers in
                // ServicesJobs can filter other tiles from the same JSON.
                viewModel.sessionManager.saveInitData(
                    Json.encodeToString(
                        ListSerializer(TileMenu.serializer()),
                        tileMenu
                    ),
                    "\u0646\u0627\u0645 \u0645\u062c\u062a\u0645\u0639",
                    response.data.configuration.ralbetoTypography.orEmpty(),
                    Json.encodeToString(
                        MapSerializer(String.serializer(), String.serializer()),
                        iconMap
                    ),
                    "",
                    ""
                )
            }

            is ErrorResult -> {
                // A missing code counts as 0, so 503 gives true while 404 or null gives false.
                viewModel.showError(response.message, (response.code ?: 0) >= 500)
            }
        }
    }
}
