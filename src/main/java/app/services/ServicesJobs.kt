/*
 * Suspend helpers for view models and services. They restore cached menus and prices from session
 * manager flows, store the access token, load parking detail under a gated flag, register a state
 * listener, sync a messaging token and sign out. The menu helpers decode the JSON that
 * ServicesInitLoader.load writes, filter tiles by their tile value and sort with
 * MenuItemComparator. loadCachedMenus publishes cached items first and then always starts a
 * network refresh.
 */
package app.services

import android.util.Log
import androidx.core.content.edit
import app.car.requests.TokenFlowTask
import app.carsearch.ui.MenuItemComparator
import app.compose.pointer.CoroutineScopeHolder
import app.parking.ParkingGeofenceViewModel
import app.privacy.ActiveDevicesViewModel
import app.privacy.StateFlowCollector
import app.session2.TokenManager
import app.support.CollectorRunner
import app.ui.screens.ScreenActions
import kotlinx.coroutines.flow.flow
import app.wallet.credit.WalletViewModel
import ir.ralbeto.app.screens.services.ServicesViewModel
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.service.RalbeToFirebaseMessagingService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object ServicesJobs {

    suspend fun loadCachedMenus(viewModel: ServicesViewModel) {
        // first() suspends until each flow emits once; only a non-null menu JSON is decoded.
        val menuJson = viewModel.sessionManager.cachedMenuItemsFlow.first()
        val iconUrlMap = viewModel.sessionManager.cachedIconsFlow.first()
        when {
            menuJson != null -> {
                try {
                    val allItems = Json.decodeFromString(ListSerializer(TileMenu.serializer()), menuJson)
                    val serviceItems = allItems.filter {
                        it.tile == "services"
                    }.sortedWith(
                        MenuItemComparator(2)
                    )
                    val iconMap = if (!iconUrlMap.isNullOrEmpty())
                        Json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), iconUrlMap) else emptyMap()
                    // An empty filtered list leaves existing state as it is, so an empty cache
                    // never clears items.
                    if (serviceItems.isNotEmpty()) {
                        viewModel.state.update { it.copy(serviceItems = serviceItems, iconMap = iconMap) }
                    }
                } catch (_: Exception) {}
            }
        }
        // Loading shows only when neither the cache nor earlier state gave any service item;
        // otherwise the refresh runs behind the cached list.
        val showLoading = viewModel.state.value.serviceItems.isEmpty()
        viewModel.launch({ ServicesInitLoader.load(viewModel) }, showLoading)
    }

    suspend fun storeAccessToken(tokenManager: TokenManager, token: String) {
        tokenManager.loadTokens()
        // Blank input or the word "null" in any letter case becomes null. requireNotNull then
        // throws IllegalArgumentException before putString runs, so nothing is written.
        val normalized = token.trim().takeIf { value -> value.isNotBlank() && !value.equals("null", ignoreCase = true) }
        tokenManager.securePrefs.edit { putString("access_token", requireNotNull(normalized)) }
    }

    suspend fun loadParkingDetail(viewModel: ParkingGeofenceViewModel, parkingId: String) {
        // gated stays true for the whole request and is reset in finally, so it clears even when
        // the call throws or is cancelled.
        viewModel.gated.value = true
        try {
            val result = viewModel.repository.getParkingDetail(parkingId)
            // A null result is still passed to locationCache. Only a non-null detail goes into
            // cachedMap under parkingId, replacing any earlier entry.
            viewModel.locationCache.put(result)
            result?.let {
                viewModel.cachedMap.update { map -> map + (parkingId to it) }
            }
        } finally {
            viewModel.gated.value = false
        }
    }

    suspend fun collectFlow(scope: CoroutineScopeHolder, host: x1.d0_2) {
        val task = c2.a_2(host, null, 6)
        CollectorRunner.run(scope, task)
    }

    suspend fun launchCollection(scope: CoroutineScopeHolder, host: x1.d0_2) {
        // coroutineScope returns only after collectFlow and any children it starts have finished.
        coroutineScope {
            collectFlow(scope, host)
        }
    }

    suspend fun bringIntoView(node: y1.e_2, actions: ScreenActions) {
        if (!node.isAttached) return
        // Nearest ancestor responder, or a default one for this node
        val handler = if (node.node.isAttached) (g4.f_2.j(node, y1.e_2.g) as y1.a_2?) ?: y1.f_2(node) else null
        // handler is null when node.node is detached, so nothing runs in that case.
        handler?.B0(g4.f_2.s(node), actions)
    }

    suspend fun loadAddCreditCache(viewModel: WalletViewModel) {
        try {
            val menuJson = viewModel.sessionManager.cachedMenuItemsFlow.firstOrNull()
            val pricesJson = viewModel.sessionManager.cachedSuggestPricesFlow.firstOrNull()
            val prices = when {
                // A missing or empty prices JSON gives an empty list. A decode failure in either
                // JSON is logged and leaves the state unchanged.
                pricesJson != null && pricesJson.isNotEmpty() -> Json.decodeFromString(ListSerializer(Int.serializer()), pricesJson)
                else -> emptyList()
            }
            when {
                menuJson != null && menuJson.isNotEmpty() -> {
                    val allItems = Json.decodeFromString(ListSerializer(TileMenu.serializer()), menuJson)
                    val paymentItems = allItems.filter { it.tile == "paymentMethod" }.sortedWith(MenuItemComparator(8))
                    viewModel.state.update { it.copy(suggestPrices = prices, paymentMethods = paymentItems) }
                }
                else -> viewModel.state.update { it.copy(suggestPrices = prices) }
            }
        } catch (e: Exception) {
            Log.e("AddCreditVM", "Error loading from cache", e)
        }
    }

    suspend fun registerListener(controller: z7.c_2, scope: ProducerScope<Any?>) {
        val listener = z7.b_2(controller, scope)
        val tracker = controller.a
        // The add, size check and initial read run while holding the lock on tracker.c, so only
        // one caller can see size 1. When add returns false, the listener gets no initial value.
        synchronized(tracker.c) {
            if (tracker.d.add(listener)) {
                // The first listener reads the initial state and starts tracking
                if (tracker.d.size == 1) {
                    tracker.e = tracker.a()
                    t7.s_2.d().a(a8.g_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                    tracker.c()
                }
                // Every newly added listener gets the current tracker.e at once, not only the
                // first one.
                listener.a(tracker.e)
            }
        }
        // awaitClose suspends until the producer scope closes, then runs the given callback.
        scope.awaitClose(q2.a1_2(controller, 29, listener))
    }

    suspend fun syncToken(service: RalbeToFirebaseMessagingService, token: String) {
        service.fcmTokenSyncManager.syncToken(token)
    }

    suspend fun signOut(viewModel: ActiveDevicesViewModel, token: String) {
        // The token is stored in mutableSignOutState before the request flow is collected.
        viewModel.mutableSignOutState.set(token)
        val flow = flow(TokenFlowTask(viewModel.repository, token, null, 13))
        flow.collect(StateFlowCollector(viewModel, 3))
    }
}
