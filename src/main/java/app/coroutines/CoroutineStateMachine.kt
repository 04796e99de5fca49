/*
 * Packs many unrelated suspend jobs into one suspend function object, and the integer kind fixed
 * at construction selects which job runs. The three stored values and the argument passed to
 * invoke mean different things for each kind, and each branch casts them to the types it needs.
 * The secondary constructors fix the kind for the scroll, home-cache and bring-into-view cases.
 * Most branches follow the same shape: set a state flag or value, run a suspending call, then
 * publish results or reset the flag in a finally block so it is cleared on success, failure and
 * cancellation alike.
 */
package app.coroutines

import android.location.Location
import android.util.Log
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.viewModelScope
import androidx.work.JobListenableFuture
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import auth.TokenStore
import blocks.ScrollBlock
import bounds.ChildBoundsProvider
import data.ApiRequestBlock
import data.Parking
import flows.ForwardingCollector
import app.parking.ParkingGeofenceViewModel
import geofence.ParkingRefreshBlock
import gestures.GestureController
import gestures.GestureEvent
import gestures.GestureInteractions
import gestures.GestureNode
import gestures.GestureScope
import handlers.RequestRemovalHandler
import history.HistoryFailed
import history.HistoryItem
import history.HistoryLoaded
import history.HistoryViewModel
import home.HomeViewModel
import home.TileComparator
import ir.ralbeto.app.data.network.dto.HistoryRequest
import ir.ralbeto.app.data.network.dto.HistoryResponse
import ir.ralbeto.app.data.network.dto.InitResponse
import ir.ralbeto.app.data.network.dto.TileMenu
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import lists.ListScroller
import loaders.LoaderBlock
import network.ApiCalls
import overlay.OverlayHost
import producers.CollectingBlock
import producers.ValueCollector
import result.ApiError
import app.core.platform.ApiSuccess
import scrolling.ScrollTarget
import sheet.SheetAnimationBlock
import sheet.SheetController
import support.HistoryItemMapper
import support.InteractionSources
import trackers.InteractionListCollector
import tracking.TrackingBlock
import util.CombinedFlow

/**
 * The casts are unchecked, so a value of the wrong type for its kind only fails with
 * ClassCastException when invoke reaches that branch. Construction never fails this way. Any kind
 * that matches no numbered branch, including negative values and values of 18 or more, falls
 * through to the work-constraint branch at the end.
 */
@OptIn(InternalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class CoroutineStateMachine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves first as null, so only kinds whose branch never reads first may be built through this
     * constructor.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(null, second, third, kind)

    /**
     * Fixes kind 8, the scroll branch, which reads all three values.
     */
    constructor(
        controller: GestureController,
        target: ScrollTarget,
        block: Function2<Any?, Any?, Any?>
    ) : this(controller, target, block, 8)

    /**
     * Fixes kind 9 and stores the view model in third, which is the only slot that branch reads.
     */
    constructor(viewModel: HomeViewModel) : this(null, null, viewModel, 9)

    /**
     * Fixes kind 17, which routes invoke to bringIntoView.
     */
    constructor(
        responder: y1.e_2,
        coordinates: LayoutCoordinates,
        boundsProvider: () -> Rect?
    ) : this(responder, coordinates, boundsProvider, 17)

    /**
     * Returns Unit at once when no bounds are available or when F0 reports true for them.
     * Otherwise it suspends until the queued request's continuation is resumed or cancelled.
     */
    private suspend fun bringIntoView(): Any? {
        val responder = first as y1.e_2
        val node = responder.a
        val boundsProvider = ChildBoundsProvider(responder, second as LayoutCoordinates, third as () -> Rect?)
        // The provider is called again inside the suspension block because the bounds may have
        // changed or gone away between these two points.
        val bounds = boundsProvider.invoke() as Rect?
        if (bounds != null && !node.F0(node.U, bounds)) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val request = p1.h_2(boundsProvider, continuation)
                val queue = node.x
                val requests = queue.a as MutableVector<p1.h_2>
                val currentBounds = boundsProvider.invoke() as Rect?
                if (currentBounds == null) {
                    continuation.resume(Unit)
                } else {
                    // The handler is registered before the request is inserted, so a cancellation
                    // that arrives later is always tied to this queue and this request.
                    continuation.invokeOnCancellation(RequestRemovalHandler(queue, 1, request))
                    // Walk the queue from the newest request back to the oldest to find where this one fits
                    run {
                        var index = requests.size - 1
                        if (index >= 0) {
                            while (true) {
                                // Entries whose provider returns null bounds are passed over
                                // without any comparison.
                                val existing = (requests.content[index] as p1.h_2).a.invoke() as Rect?
                                if (existing != null) {
                                    val intersection = currentBounds.intersect(existing)
                                    // The intersection equals the new bounds only when the new
                                    // rectangle lies wholly inside the existing one. For example,
                                    // new (0,0,10,10) and existing (0,0,20,20) intersect in
                                    // (0,0,10,10), so the new request is placed just after that
                                    // entry and the walk stops.
                                    if (intersection == currentBounds) {
                                        requests.add(index + 1, request)
                                        return@run
                                    }
                                    // This branch runs when the existing rectangle is not
                                    // contained in the new one either, so neither rectangle
                                    // contains the other.
                                    if (intersection != existing) {
                                        val cause = CancellationException(
                                            "bringIntoView call interrupted by a newer, non-overlapping call"
                                        )
                                        var last = requests.size - 1
                                        if (last <= index) {
                                            while (true) {
                                                (requests.content[index] as p1.h_2).b.cancel(cause)
                                                if (last == index) {
                                                    break
                                                }
                                                last++
                                            }
                                        }
                                    }
                                }
                                if (index == 0) {
                                    break
                                }
                                index--
                            }
                        }
                        // Reached only when no queued entry contains the new bounds, so the
                        // request goes to the front of the queue.
                        requests.add(0, request)
                    }
                    if (!node.V) {
                        node.G0()
                    }
                }
            }
        }
        return Unit
    }

    /**
     * The receiver is cast according to kind. It is a CoroutineScope, a gesture event, a pair or a
     * produce-state scope, and some kinds ignore it.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = third as r1.p_2
                val items = (second as ItemHost).items
                // The item is removed in finally, so it leaves the list even if the action throws
                // or is cancelled.
                try {
                    (first as SuspendingAction).run()
                } finally {
                    items.remove(item)
                }
                Unit
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val interactions = (second as InteractionSource).interactions
                // collect suspends until the interaction flow completes, so this call lasts as
                // long as the source keeps emitting.
                interactions.collect(ForwardingCollector(third as InteractionTracker, 14, scope))
                Unit
            }
            2 -> {
                val viewModel = third as HistoryViewModel
                val state = viewModel.state
                // The loader starts before the history call, so both network requests run at the
                // same time, and await is only reached after the history result is back.
                val initDeferred = (receiver as CoroutineScope).async(block = LoaderBlock(viewModel, null, 17))
                val currentTimeMillis = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                // The request window runs from the same time of day seven calendar days ago up to
                // now. For example, a call at 09:00 on the 10th covers 09:00 on the 3rd through
                // 09:00 on the 10th.
                calendar.add(Calendar.DAY_OF_YEAR, -7)
                val timeInMillis = calendar.timeInMillis
                val request = HistoryRequest(
                    second as String,
                    listOf("6797c42dfd24c0b56b1547b6", "67b2f971aa2fa2db4214268f", "67b85f80d3c6be45a97ef4fc"),
                    timeInMillis,
                    currentTimeMillis
                )
                val historyResult = ApiCalls.safeCall(ApiRequestBlock(viewModel, request, null, 7))
                val initResult = initDeferred.await()
                // When the history result is neither a success nor an error, the state is left
                // unchanged.
                if (historyResult is ApiSuccess<*>) {
                    val items = ArrayList<HistoryItem>()
                    for (dto in (historyResult.data as HistoryResponse).data) {
                        var item: HistoryItem? = null
                        try {
                            item = HistoryItemMapper.toHistoryItem(dto)
                        } catch (e: Exception) {
                            // entries that cannot be mapped are skipped
                        }
                        if (item != null) {
                            items.add(item)
                        }
                    }
                    // A failed init call still produces a loaded state, just with no icons. When
                    // names repeat, associate keeps the last URL seen for that name.
                    var icons: Map<String, String> = emptyMap()
                    if (initResult is ApiSuccess<*>) {
                        val icon = (initResult.data as InitResponse).icon
                        if (icon != null) {
                            icons = icon.associate { it.name to it.url }
                        }
                    }
                    state.value = HistoryLoaded(items, icons)
                } else if (historyResult is ApiError) {
                    val message = historyResult.message
                    state.value = HistoryFailed(message)
                    // A missing status code is treated as 0, so the flag is true only for codes of
                    // 500 and above. For example, 503 gives true and 404 or null gives false.
                    viewModel.reportError(message, (historyResult.code ?: 0) >= 500)
                }
                Unit
            }
            3 -> {
                val scope = receiver as CoroutineScope
                val collector = second as FlowCollector<Any?>
                // The channel flow produces its values in the receiver scope, and emitAll forwards
                // each of them to the collector until the channel closes.
                collector.emitAll((third as ChannelFlow<Any?>).produceImpl(scope))
                Unit
            }
            4 -> {
                val event = receiver as GestureEvent
                val block = second as suspend (GestureScope, GestureEvent) -> Unit
                // The gesture block always runs with the node's own scope, whatever scope the
                // caller is in.
                block((third as GestureNode).scope, event)
                Unit
            }
            5 -> {
                // The event is taken from field a of the pair and the extra value from field d,
                // and both are passed on to the block.
                val pair = receiver as ng.n_2
                val event = pair.a as GestureEvent
                val value = pair.d
                val block = second as suspend (GestureScope, GestureEvent, Any?) -> Unit
                block((third as GestureNode).scope, event, value)
                Unit
            }
            6 -> {
                val scope = receiver as CoroutineScope
                val list = ArrayList<Any?>()
                val interactions = (second as InteractionSource).interactions
                // The list starts empty on every invocation, so interactions collected during an
                // earlier run do not carry over.
                interactions.collect(InteractionListCollector(list, scope, third as GestureInteractions, 8))
                Unit
            }
            7 -> {
                val sources = first as InteractionSources
                // The flag is read once, at emit time, to choose between the two sources.
                val source = (if ((second as Ref.BooleanRef).element) sources.primary else sources.secondary)
                    as MutableInteractionSource
                source.emit(third as Interaction)
                Unit
            }
            8 -> {
                val controller = first as GestureController
                val inProgress = controller.inProgress
                // The flag stays true for the whole scroll, including its child coroutines,
                // because coroutineScope returns only after all of them have finished.
                inProgress.value = true
                try {
                    coroutineScope(
                        ScrollBlock(
                            second as ScrollTarget,
                            controller.scrollState,
                            third as Function2<Any?, Any?, Any?>,
                            controller.config,
                            null
                        )
                    )
                } finally {
                    // This runs whether coroutineScope returns normally, throws or is cancelled.
                    inProgress.value = false
                }
                Unit
            }
            9 -> {
                val viewModel = third as HomeViewModel
                val uiState = viewModel.uiState
                val cache = viewModel.cache
                try {
                    // first() takes a single snapshot of each cached flow. Later cache changes are
                    // not observed by this load.
                    val complexName = cache.complexName.first()
                    // A name that is null, empty or equal to this fixed literal leaves the current
                    // complex name in place.
                    if (!complexName.isNullOrEmpty() && complexName != "\u0646\u0627\u0645 \u0645\u062c\u062a\u0645\u0639") {
                        uiState.update { it.copy(complexName = complexName) }
                    }
                    val tilesJson = cache.tilesJson.first()
                    val headerText = cache.headerText.first()
                    val iconsJson = cache.iconsJson.first()
                    // Header text and icons are applied only together with the tiles, so an empty
                    // tiles cache leaves all three unchanged even when the other values are
                    // present.
                    if (!tilesJson.isNullOrEmpty()) {
                        val json = Json
                        val tiles = json.decodeFromString(ListSerializer(TileMenu.serializer()), tilesJson)
                        val icons = if (!iconsJson.isNullOrEmpty()) {
                            json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), iconsJson)
                        } else {
                            emptyMap()
                        }
                        uiState.update { current ->
                            val mainTiles = tiles.filter { it.tile == "main" }.sortedWith(TileComparator(2))
                            val serviceTiles = tiles.filter { it.tile == "services" }
                            current.copy(
                                mainTiles = mainTiles,
                                serviceTiles = serviceTiles.sortedWith(TileComparator(3)),
                                headerText = headerText,
                                icons = icons
                            )
                        }
                    }
                    Unit
                } catch (e: Exception) {
                    Log.e("HomeVM", "Error loading cache", e)
                }
            }
            10 -> {
                val future = second as JobListenableFuture<Any?>
                // no foreground info is provided
                val foregroundInfo: Any? = throw IllegalStateException("Not implemented")
                future.underlying.set(foregroundInfo)
                Unit
            }
            11 -> {
                val scope = receiver as CoroutineScope
                (second as u2.y1_2).invoke(scope, third as u2.v0_2)
                Unit
            }
            // Collecting directly in the empty-context case avoids a withContext switch when no
            // dispatcher or other element was requested.
            12 -> {
                val flow = third as Flow<Any?>
                val context = second as CoroutineContext
                val scope = receiver as ProduceStateScope<Any?>
                if (context == EmptyCoroutineContext) {
                    flow.collect(ValueCollector(scope, 2))
                } else {
                    withContext(context, CollectingBlock(flow, scope, null, 1))
                }
                Unit
            }
            13 -> {
                val controller = first as SheetController
                try {
                    controller.offset.animateTo(
                        0.0f,
                        second as AnimationSpec<Float>,
                        block = SheetAnimationBlock(third as OverlayHost, controller, 1)
                    )
                    // This line runs only when the animation reaches 0 without throwing.
                    // Cancellation skips it, but the finally block still clears the animating
                    // flag.
                    controller.isSettled.value = true
                } finally {
                    controller.setAnimating(false)
                }
                Unit
            }
            14 -> {
                // For example, with the flag false and three items the branch waits and then
                // scrolls, while with two items or the flag true it returns immediately.
                if ((third as State<Boolean>).value || (first as List<*>).size <= 2) {
                    return Unit
                }
                // The 120 ms wait happens before the scroll, so cancelling during the wait means
                // no scroll takes place.
                delay(120L)
                ListScroller.scrollTo(second as ListScroller, 2)
                Unit
            }
            15 -> {
                val store = third as TokenStore
                val trimmedAccess = (first as String).trim()
                // Each token is trimmed, and a blank value or the text null in any letter case
                // counts as missing. For example, " NULL " becomes null.
                val accessToken =
                    if (trimmedAccess.isBlank() || trimmedAccess.equals("null", ignoreCase = true)) null else trimmedAccess
                val trimmedRefresh = (second as String).trim()
                val refreshToken =
                    if (trimmedRefresh.isBlank() || trimmedRefresh.equals("null", ignoreCase = true)) null else trimmedRefresh
                // requireNotNull throws IllegalArgumentException, so when either token is missing
                // nothing is written, no notification is sent and the refresh state is not reset.
                requireNotNull(accessToken)
                requireNotNull(refreshToken)
                val editor = store.preferences.edit()
                editor.putString("access_token", accessToken)
                editor.putString("refresh_token", refreshToken)
                // apply commits to memory immediately and writes to disk in the background, so the
                // notification below can run before the disk write completes.
                editor.apply()
                store.notifyTokensSaved()
                val refreshState = store.refreshState
                refreshState.isRefreshing.set(false)
                refreshState.lock.release(null)
                Unit
            }
            16 -> {
                val location = second as Location
                val query = third as String
                val viewModel = first as ParkingGeofenceViewModel
                val selectedParkings = viewModel.selectedParkings
                val parkings = viewModel.parkings
                val isLoading = viewModel.isLoading
                val currentQuery = viewModel.query
                // The loading flag is set before the search. The finally block clears it only if
                // this query is still the current one, so a newer search keeps control of the
                // flag.
                isLoading.value = true
                try {
                    val found = viewModel.repository.searchParkings(
                        location.latitude,
                        location.longitude,
                        10,
                        third as String
                    ) as List<Parking>
                    // results of an outdated query are dropped
                    if (currentQuery.value.trim() == query) {
                        parkings.value = found
                        val ids = found.map { it.id }.toSet()
                        // Only selections whose keys appear among the ids of the new results are
                        // kept.
                        selectedParkings.update { current -> current.filterKeys { it in ids } }
                        val value = parkings.value
                        if (value.isNotEmpty()) {
                            // Any earlier refresh job is cancelled before the new one is stored,
                            // so the view model keeps a handle to at most one such job.
                            viewModel.searchJob?.cancel(null)
                            viewModel.searchJob = viewModel.viewModelScope.launch(
                                block = ParkingRefreshBlock(value, viewModel, null, 1)
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that the coroutine still ends, and the finally
                    // block below still runs.
                    if (e is CancellationException) {
                        throw e
                    }
                    Log.e("ParkingGeofenceVM", "Failed to search parkings query=" + query, e)
                    // A failed search clears the results and selections only if the user has not
                    // typed a newer query in the meantime.
                    if (currentQuery.value.trim() == query) {
                        parkings.value = emptyList()
                        selectedParkings.value = emptyMap()
                    }
                } finally {
                    if (currentQuery.value.trim() == query) {
                        isLoading.value = false
                    }
                }
                Unit
            }
            17 -> bringIntoView()
            else -> {
                val spec = second as WorkSpec
                val tracker = first as WorkConstraintsTracker
                // Only controllers that report a constraint for this work spec contribute a flow.
                // Each one is wrapped in a callback flow driven by a tracking block.
                val flows = tracker.controllers
                    .filter { it.hasConstraint(spec) }
                    .map { callbackFlow(TrackingBlock(it, null, 7)) }
                val flowArray = flows.toList().toTypedArray()
                // distinctUntilChanged means the listener is called only when the combined
                // constraint state changes, not on every repeated emission.
                CombinedFlow(8, flowArray).distinctUntilChanged()
                    .collect(ForwardingCollector(third as OnConstraintsStateChangedListener, 17, spec))
                Unit
            }
        }
    }
}
