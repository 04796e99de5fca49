/*
 * Bundles many unrelated suspending jobs into one function object. The private constructor stores
 * a kind number, a captured object and an int label. invoke switches on the kind, casts the
 * captured object to the type that branch expects and runs that branch's work. Most branches
 * return Unit, while kinds 7, 17 and 25 return a value of their own. Any kind outside 0 to 27
 * falls into the grid-scrolling else branch, so each caller must pair a kind with the matching
 * captured type or the cast fails.
 */
package app.compose.pointer

import actions.StateAction
import android.widget.Magnifier
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.work.CoroutineWorker
import auth.TokenTask
import camera.PlateSearchViewModel
import cars.CarListViewModel
import collectors.CollectorWrapper
import collectors.ReferralRoute
import collectors.ScopedAction
import collectors.ValueCollector
import comparators.IndexComparison
import counters.CountingCollector
import app.datastore.PreferenceStore
import frames.FrameCallback
import gestures.ScrollAxis
import handles.trackHandle
import home.HomeViewModel
import icons.IconRepository
import ir.ralbeto.app.MainApplication
import jobs.DeferredTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import launcher.PanelController
import launcher.ParkingFilterContent
import limits.TokenBucketRateLimiter
import loading.CarListFetch
import models.BannerSeverity
import models.BannerSeverityAction
import models.SessionHolder
import models.StateObserver
import positions.ScrollPosition
import readers.StateReader
import requests.PendingRequest
import requests.RequestCall
import selection.FrameCallbacks
import selection.HandleState
import selection.InteractionCounter
import selection.ParkingMapper
import selection.PendingAction
import selection.StateWatcher
import snapshots.SnapshotReader
import app.socket.SocketClient
import staggered.StaggeredGridState
import sync.SyncViewModel
import util.runSuspending
import wrappers.RefCollector

/**
 * Implements suspend (Any?) -> Any? so an instance can be passed where a suspending lambda is
 * expected; no branch reads the scope argument.
 */
class ContinuationTask private constructor(
    private val kind: Int,
    private val captured: Any?,
    private val label: Int
) : suspend (Any?) -> Any? {

    /**
     * For every kind except 28; label is fixed at 0, and only the else branch ever reads label.
     */
    constructor(captured: Any?, kind: Int) : this(kind, captured, 0)

    // Kind 28: moves the grid to the item at index [label].
    constructor(state: StaggeredGridState, label: Int) : this(28, state, label)

    override suspend fun invoke(scope: Any?): Any? {
        when (kind) {
            0 -> {
                val login = captured as LoginContinuation
                login.block(login)
            }
            1 -> {
                val holder = captured as SessionHolder
                coroutineScope(androidx.lifecycle.t_2(holder, null, 2))
            }
            2 -> {
                val route = captured as ReferralRoute
                // Collection suspends this call until the collected flow completes.
                route.source.state.collect(ValueCollector(0, route))
            }
            3 -> {
                val client = captured as SocketClient
                client.connection.updates.collect(ValueCollector(1, client))
            }
            4 -> {
                val observer = captured as StateObserver
                val changes = snapshotFlow(androidx.lifecycle.f1_2(6, observer))
                val collector = ValueCollector(4, observer)
                val seen = Ref.IntRef()
                changes.collect(RefCollector(seen, 9, CollectorWrapper(collector, 16)))
            }
            5 -> {
                val banner = captured as BannerSeverity
                val count = Ref.IntRef()
                // The shared count starts at 1, not 0, before the snapshot reader receives it.
                count.element = 1
                // collectLatest cancels a still-running BannerSeverityAction when a newer snapshot
                // value arrives.
                snapshotFlow(SnapshotReader(banner, 8, count)).collectLatest(BannerSeverityAction(banner))
            }
            6 -> {
                val tokenManager = (captured as MainApplication).tokenManager
                // Runs the token task on the IO dispatcher and suspends until it finishes.
                withContext(Dispatchers.IO, TokenTask(tokenManager, 3))
            }
            7 -> {
                // Only the first emission is read; an empty flow gives null, which becomes an
                // empty map.
                val preferences = (captured as PreferenceStore).dataStore.data.firstOrNull()
                return preferences?.asMap() ?: emptyMap<Any?, Any?>()
            }
            8 -> {
                val repository = captured as IconRepository
                try {
                    val response = repository.api.getInit()
                    if (response.isSuccessful && response.body() != null) {
                        // A null icon list gives an empty map, and if two icons share a name,
                        // associate keeps the later url.
                        val icons = response.body()!!.icon?.associate { it.name to it.url } ?: emptyMap()
                        // copy replaces only icons, so every other field of the state keeps its
                        // current value.
                        repository.state.value = repository.state.value.copy(icons = icons)
                    }
                } catch (e: Exception) {
                    // A failed request leaves the current icons in place.
                }
            }
            9 -> (captured as PendingAction).invoke()
            10 -> {
                val counter = captured as InteractionCounter
                val firstCount = Ref.IntRef()
                val secondCount = Ref.IntRef()
                // Three separate counters, all starting at 0, are shared with the one collector.
                val thirdCount = Ref.IntRef()
                counter.interactionSource.interactions
                    .collect(CountingCollector(firstCount, secondCount, thirdCount, counter, 1))
            }
            11 -> trackHandle(captured as HandleState, null)
            12 -> {
                val mapper = captured as ParkingMapper
                // Refresh the magnifier after every draw signal, one frame later.
                while (true) {
                    // receive suspends until a draw signal arrives; when drawSignals is null this
                    // step does not wait at all.
                    mapper.drawSignals?.receive()
                    if (mapper.magnifierHolder != null) {
                        withFrameNanos(FrameCallback(4, FrameCallbacks.noOp))
                        // magnifierHolder is read again after the frame wait, so an update is
                        // skipped if it was cleared meanwhile.
                        mapper.magnifierHolder?.let { (it.magnifier as Magnifier).update() }
                    }
                }
            }
            13 -> {
                val watcher = captured as StateWatcher
                // collectLatest restarts StateAction for each new value the snapshot reader
                // produces.
                snapshotFlow(StateReader(13, watcher)).collectLatest(StateAction(watcher, 11))
            }
            14 -> {
                val viewModel = captured as PlateSearchViewModel
                val uiState = viewModel.uiState
                try {
                    val json = viewModel.settings.attributesJson.firstOrNull()
                    // Null or empty JSON leaves attributes as they were and only ends loading with
                    // no error.
                    if (!json.isNullOrEmpty()) {
                        // Expects a JSON object of string keys and string values, e.g. {"a":"b"}
                        // becomes a map of "a" to "b".
                        val map = Json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), json)
                        uiState.update { it.copy(attributes = map, isLoading = false, error = null) }
                        return Unit
                    }
                    uiState.update { it.copy(isLoading = false, error = null) }
                    return Unit
                } catch (e: Exception) {
                }
                // Reached only when reading or decoding throws: loading still ends, error stays
                // null and attributes keep their previous value.
                uiState.update { it.copy(isLoading = false, error = null) }
            }
            15 -> {
                // Waits 280 ms before asking the limiter for a token.
                delay(280L)
                (captured as TokenBucketRateLimiter).acquire(null)
            }
            // Every emitted value is dropped, so only the flow's side effects run until it
            // completes.
            16 -> (captured as Flow<*>).collect()
            17 -> return runSuspending(RequestCall(captured as PendingRequest, 0))
            18 -> (captured as PendingAction).invoke()
            19 -> {
                val content = captured as ParkingFilterContent
                // Mode 0 with canShow switches to mode 1 and shows; mode 1 hides without changing
                // the mode; any other case does nothing.
                if (content.panel.currentMode() == 0 && content.canShow) {
                    content.panel.updateMode(1)
                    content.panel.show()
                } else if (content.panel.currentMode() == 1) {
                    content.panel.hide()
                }
            }
            20 -> (captured as PanelController).show()
            21 -> (captured as PendingAction).invoke()
            22 -> {
                val viewModel = captured as CarListViewModel
                val uiState = viewModel.uiState
                withContext(Dispatchers.IO, CarListFetch(viewModel))
                // Read after the IO fetch returns: the loading indicator is asked for only when
                // the list is empty and no error is set.
                val showLoading = uiState.value.cars.isEmpty() && uiState.value.error == null
                viewModel.launchLoad(ScopedAction(viewModel, 12), showLoading)
            }
            23 -> {
                val worker = captured as CoroutineWorker
                val future = worker.future
                try {
                    // Either the worker's result or whatever it throws is delivered through its
                    // future, so waiters on the future are completed in both cases.
                    future.set(worker.doWork())
                } catch (e: Throwable) {
                    future.setException(e)
                }
            }
            24 -> (captured as SyncViewModel).repository.refresh()
            25 -> {
                // Waits 16 ms, then passes the current System.nanoTime to onFrame and returns its
                // result.
                delay(16L)
                @Suppress("UNCHECKED_CAST")
                val onFrame = captured as (Long) -> Any?
                return onFrame(System.nanoTime())
            }
            26 -> (captured as DeferredTask).execute()
            27 -> {
                val viewModel = captured as HomeViewModel
                viewModel.events.collect(ValueCollector(11, viewModel))
            }
            else -> {
                // Normally kind 28 from the grid constructor, where label carries the target item
                // index.
                val state = captured as StaggeredGridState
                val index = label
                val position = state.scrollPosition
                val indexState = position.indexState
                val offsetState = position.offsetState
                // changed is false only when the grid already sits at index with zero offset, e.g.
                // index 5, offset 0 and target 5; the reset path below still runs then.
                val changed = !(indexState.intValue == index && offsetState.intValue == 0)
                if (changed) {
                    state.prefetcher.cancel()
                }
                val layoutInfo = state.layoutInfoState.value
                val items = layoutInfo.visibleItems
                val item = if (items.isNotEmpty()) {
                    val firstIndex = items.first().index
                    // The binary search runs only when index lies between the first and last
                    // visible indices and relies on visibleItems being sorted by index; a miss
                    // gives a negative result, which getOrNull turns into null.
                    if (index <= items.last().index && firstIndex <= index) {
                        items.getOrNull(items.binarySearch(0, items.size, IndexComparison(index, 12)))
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (item != null && changed) {
                    // The item offset packs x in the high and y in the low 32 bits.
                    val offset = if (layoutInfo.orientation == ScrollAxis.Vertical) {
                        (item.offset and 0xffffffffL).toInt()
                    } else {
                        (item.offset shr 32).toInt()
                    }
                    // Each lane offset is shifted by the item's main-axis offset, e.g. lane
                    // offsets [0, 40] with item offset -120 give [-120, -80].
                    val length = layoutInfo.laneOffsets.size
                    val offsets = IntArray(length)
                    for (i in 0 until length) {
                        offsets[i] = layoutInfo.laneOffsets[i] + offset
                    }
                    position.offsets = offsets
                    offsetState.intValue = ScrollPosition.offsetFor(position.indices, offsets)
                } else {
                    // Without a visible match, or with an unchanged position, lanes are refilled
                    // from index using the current lane count and every offset is reset to zero.
                    val indices = position.fillIndices(index, position.indices.size)
                    val offsets = IntArray(indices.size) { 0 }
                    position.indices = indices
                    val firstIndex = ScrollPosition.firstIndex(indices)
                    position.indexState.intValue = firstIndex
                    position.offsets = offsets
                    offsetState.intValue = ScrollPosition.offsetFor(indices, offsets)
                    position.nearestRange.update(index)
                    position.key = null
                }
                // Requests a new measure pass so the new position takes effect; nothing is
                // requested while remeasurement is null.
                state.remeasurement?.forceRemeasure()
            }
        }
        return Unit
    }
}
