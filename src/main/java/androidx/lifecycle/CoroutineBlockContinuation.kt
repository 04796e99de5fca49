/*
 * Packs sixteen unrelated coroutine bodies into one suspend lambda class: blockId picks the branch
 * that invokeSuspend runs, and primary and secondary carry that branch's two values, cast to
 * whatever types the branch expects. invoke builds a fresh instance through create and runs it at
 * once. create decides whether the invocation argument replaces primary or the stored primary is
 * carried over. No branch suspends, so each run finishes in one invokeSuspend call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import connectivity.Availability
import datastore.Bundle2
import app.parking.ParkingGeofenceViewModel
import app.ui.groups.GroupViewModel
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.repository.ActiveTraffic
import ir.ralbeto.app.data.repository.TrafficUpdatePayload
import ir.ralbeto.app.ui.features.parkings.resetSearchState
import java.util.concurrent.CancellationException
import jobs.JobSlot
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadState
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import migration.MigrationKeys
import pager.PagerController
import parking.ParkingsViewModel
import app.remote.SortComparator
import app.remote.TrafficRepository
import storage.StoreData
import storage.StoreState
import tasks.TaskPair
import uistate.Loading
import app.viewmodel.AuthViewModel
import app.viewmodel.ThemeMode

/** Suspend lambda shared by several coroutine blocks; [blockId] selects the block that runs. */
class CoroutineBlockContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
	/**
	 * Copied into every instance that create builds; any value outside 0 to 14 falls to the last
	 * branch.
	 */
	@JvmField
	val blockId: Int

	/**
	 * Mutable only so create can fill it after the second constructor leaves it null; for blocks
	 * 0, 2, 3, 7, 8, 10, 11 and 12 it ends up holding the invocation argument.
	 */
	@JvmField
	var primary: Any?

	@JvmField
	val secondary: Any?

	constructor(primary: Any?, secondary: Any?, completion: Continuation<Any?>?, blockId: Int) : super(2, completion) {
		this.blockId = blockId
		this.primary = primary
		this.secondary = secondary
	}

	constructor(secondary: Any?, completion: Continuation<Any?>?, blockId: Int) : super(2, completion) {
		this.blockId = blockId
		this.primary = null
		this.secondary = secondary
	}

	/**
	 * Each invocation gets a new instance, so one run's primary never leaks into the next run.
	 */
	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		val continuation = completion as Continuation<Any?>
		// Blocks that receive their first argument at invocation time keep it in primary
		val block = when (blockId) {
			// For example, blockId 7 invoked with an Availability stores it in the new primary,
			// while blockId 6 keeps its built-in view model and ignores value.
			0, 2, 3, 7, 8, 10, 11, 12 -> CoroutineBlockContinuation(secondary, continuation, blockId).also { it.primary = value }
			else -> CoroutineBlockContinuation(primary, secondary, continuation, blockId)
		}
		return block as Continuation<Unit>
	}

	override fun invoke(p1: Any?, p2: Any?): Any? {
		// p2 must be a continuation, or this cast throws.
		val continuation = create(p1, p2 as Continuation<*>) as CoroutineBlockContinuation
		return when (blockId) {
			// These blocks hand back their body's value (a Boolean, a Job or the blocking call's
			// result); the others return Unit.
			2, 3, 10, 11, 12 -> continuation.invokeSuspend(Result.success(Unit))
			else -> {
				continuation.invokeSuspend(Result.success(Unit))
				Unit
			}
		}
	}

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		return when (blockId) {
			0 -> {
				val scope = primary as CoroutineScope
				val observer = secondary as LifecycleCoroutineScopeImpl
				val lifecycle = observer.lifecycle
				// Only DESTROYED ranks below INITIALIZED, so a destroyed lifecycle cancels the
				// scope's job instead of registering the observer.
				if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
					lifecycle.addObserver(observer)
				} else scope.coroutineContext[Job]?.cancel(null)
				Unit
			}
			1 -> {
				val repository = secondary as TrafficRepository
				try {
					// Only the first element is read, as JSON text. A failed cast or other
					// exception is only logged, and trafficState keeps its old value.
					val list = primary as Array<Any>
					if (list.isNotEmpty()) {
						val json = list[0].toString()
						// Accepts either a JSON array or a single object. If neither parses, the
						// list is treated as empty.
						val traffics = try {
							Json.decodeFromString(ListSerializer(TrafficUpdatePayload.serializer()), json)
						} catch (e: Exception) {
							try { listOf(Json.decodeFromString(TrafficUpdatePayload.serializer(), json)) } catch (e: Exception) { emptyList() }
						}
						if (traffics.isNotEmpty()) {
							// Keeps entries whose status is "payment", keeps the first of each
							// path id, then sorts with SortComparator(1); for example, two
							// payloads sharing id 5 yield one ActiveTraffic.
							val active = traffics.filter { it.status == "payment" }.map { t -> ActiveTraffic(t.path.id, t.path.fa, t.carPlate, t.status, t.amount) }.distinctBy { it.id }.sortedWith(SortComparator(1))
							repository.trafficState.value = active
							// Each update runs in its own IO coroutine, so this block returns
							// before they finish and they have no fixed order.
							active.forEach { tr -> repository.scope.launch(Dispatchers.IO) { repository.updateTraffic(tr) } }
						} else {
							repository.trafficState.value = emptyList()
						}
					}
				} catch (e: Exception) { Log.e("TrafficRepository", "Error parsing initial traffics: ${e.message}") }
				Unit
			}
			2 -> {
				val scope = primary as CoroutineScope
				val slot = secondary as JobSlot
				val target = slot.currentJob
				// Swaps the new job in for the old one. The new job cancels the old one and
				// waits for it to finish, so the two never run execute() together.
				val previous = CompletableDeferred<Job?>()
				val job = scope.launch(start = CoroutineStart.ATOMIC) {
					// NonCancellable lets the wait on the old job finish even if the new job is
					// cancelled meanwhile. ATOMIC start guarantees the body begins, so the old job
					// still gets cancelled.
					withContext(NonCancellable) { previous.await()?.cancelAndJoin() }
					slot.execute()
				}
				// The deferred is completed only after getAndSet, so the new job reads the job it
				// actually replaced; a null previous job is skipped.
				previous.complete(target.getAndSet(job))
				// The swap always stores the new job
				val installed = true
				installed
			}
			3 -> {
				val scope = primary as CoroutineScope
				val target = secondary as TaskPair
				// The two calls run concurrently as siblings, and the second launch's Job is this
				// block's result.
				scope.launch { target.runFirst() }
				scope.launch { target.runSecond() }
			}
			4 -> {
				val viewModel = primary as AuthViewModel
				val result = secondary as UserResponse
				// The check runs only until the profile is once found incomplete; after that the
				// flag skips it, and profileStateFlow is not set again.
				val desired = if (!viewModel.isProfileFetched) {
					AuthViewModel.Companion.isProfileIncomplete(result).also { incomplete -> if (incomplete) viewModel.isProfileFetched = true }
				} else false
				if (desired) viewModel.profileStateFlow.value = true
				Unit
			}
			5 -> {
				val uiState = secondary as State<*>
				// primary is a callback, run only while the observed state is Loading.
				if (uiState.value is Loading) (primary as () -> Any?)()
				Unit
			}
			6 -> {
				val viewModel = primary as GroupViewModel
				viewModel.cancelDetailLoad()
				viewModel.selectGroup(secondary as String)
				Unit
			}
			7 -> {
				val viewModel = secondary as ParkingGeofenceViewModel
				when (primary as Availability) {
					Availability.Available -> {
						viewModel.wifiStateFlow.value = false
						// A refresh happens only when connectivity is Available and this flag is
						// true. wifiStateFlow is true only for Unavailable.
						if (viewModel.triggerCountFlow.value as Boolean) viewModel.refreshNearbyParkings()
					}
					Availability.Unavailable -> viewModel.wifiStateFlow.value = true
					Availability.Initializing -> viewModel.wifiStateFlow.value = false
					else -> null
				}
				Unit
			}
			8 -> {
				val handler = secondary as (Bundle2) -> Any?
				handler(primary as Bundle2)
				Unit
			}
			9 -> {
				val viewModel = primary as AuthViewModel
				val current = viewModel.loadingState.value
				val theme = secondary as ThemeMode
				// This is a reference comparison. Repeating the current mode does nothing; a new
				// mode writes its name to preferenceManager.language before updating loadingState.
				if (current !== theme) {
					viewModel.preferenceManager.language = theme.name
					viewModel.loadingState.value = theme
				}
				Unit
			}
			10 -> {
				val context = (primary as CoroutineScope).coroutineContext
				val block = secondary as () -> Any?
				try {
					val threadState = ThreadState()
					// Registering with onCancelling = true lets the job's cancellation reach
					// threadState while block runs.
					threadState.cancelHandle = context.job.invokeOnCompletion(onCancelling = true, handler = threadState)
					// Marks the thread as working unless an interrupt is already pending
					while (true) {
						val state = threadState._state.value
						// States 0, 2 and 3 go straight on to run block; any other value first
						// passes through invalidState.
						if (state != 0) {
							if (state != 2 && state != 3) threadState.invalidState(state)
						} else if (!threadState._state.compareAndSet(state, 0)) {
							continue
						}
						try {
							return block()
						} finally {
							// Runs whether block returns or throws.
							threadState.clearInterrupt()
						}
					}
				} catch (e: InterruptedException) {
					// An interrupt during block surfaces as a CancellationException, with the
					// interrupt as its cause.
					throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
				}
			}
			11 -> {
				val target = primary as StoreState
				// True only for a StoreData whose version does not exceed the other's; for
				// example, versions 3 and 3 give true, and 4 and 3 give false.
				target is StoreData && target.version <= (secondary as StoreState).version
			}
			12 -> {
				val args = primary as Bundle2
				val known = args.asMap().keys.map { it.key }
				val keys = secondary as Set<String>
				// This is an identity check against ALL. Otherwise the result is true when any
				// requested key is missing from the bundle, and an empty set gives false.
				if (keys === MigrationKeys.ALL) true else keys.any { it !in known }
			}
			13 -> {
				val state = primary as PagerController
				val s = secondary as MutableState<Boolean>
				// Advances one page only while the flag is false and the pager can scroll.
				if (!s.value && state.canScroll()) state.scrollNext()
				Unit
			}
			14 -> {
				resetSearchState(primary as ParkingsViewModel, secondary as MutableState<*>)
				Unit
			}
			else -> {
				val viewModel = primary as ParkingsViewModel
				var code = secondary as String
				val target = viewModel.currentParkingProviderFlow
				// A blank code becomes "fa". A refresh runs only when the resolved code differs
				// from the current provider, so repeating a code causes no reload.
				if (code.isBlank()) code = "fa"
				if (target.value != code) {
					target.value = code
					with(viewModel) { forceRefreshNearbyParkings() }
				}
				Unit
			}
		}
	}
}
