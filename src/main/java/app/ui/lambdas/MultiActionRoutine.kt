/*
 * Runs one of twenty-two suspendable actions chosen by caseId, using untyped values stored at
 * construction and an input passed to run. The branches cover banner fading and dismissal, mutex-
 * and lifecycle-guarded blocks, turning a network response into UiState emissions, pointer
 * handling, single-session replacement, animation loops, camera navigation, and state-flow sharing
 * strategies. Some branches build further instances and run them: 16 runs case 4 inside a flow
 * builder, 18 runs case 17 for each sharing command, and the else branch runs case 20. Each branch
 * casts its captures without checks, so a creator that passes mismatched types gets a
 * ClassCastException only when run is called.
 */
package app.ui.lambdas

import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import app.viewmodel.AuthViewModel
import auth.CountState
import callbacks.ViewModelCallback
import app.adapters.k1_2
import groups.GroupStateCollector
import app.ui.groups.GroupViewModel
import h4.b3_2
import ir.ralbeto.app.data.remote.dto.BaseResponse
import ir.ralbeto.app.data.remote.dto.UpdateGroupRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import l1.v1_2
import app.support.j7_2
import app.support.r6_2
import o3.t1_2
import p1.f2_2
import p1.k2
import payment.CameraRequestState
import app.fee.payment.PayFeeUiState
import app.ui2.ue_2
import app.ui2.uh_2
import repository.GroupRepository
import repository.RepositoryCall
import repository.RepositoryFlow
import retrofit2.Response
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.cars.ui2.ManualVehicleDraft

/**
 * Holds a branch id and up to four captured values; value and capture0 to capture2 mean different
 * things in each branch, so the types a creator passes must match the id.
 */
class MultiActionRoutine(
    private val caseId: Int,
    private var value: Any?,
    private var capture0: Any?,
    private var capture1: Any?,
    private var capture2: Any?,
) {

    /**
     * Most branches return Unit. Case 7 returns the session's result and case 11 returns a UiState
     * or null. Cases 5 and 10 never return normally. Any id outside 0 to 20 falls into the else
     * branch rather than failing.
     */
    suspend fun run(input: Any?): Any? {
        return when (caseId) {
            0 -> {
                val visible = capture1 as MutableState<Boolean>
                val current = capture0 as MutableState<BannerState?>
                // The banner is captured before the fade so the check after the 4000 ms animation
                // can tell whether a different banner replaced it meanwhile; with no banner set
                // nothing animates.
                val banner = current.value ?: return Unit
                val alpha = capture2 as Animatable<Float, *>
                alpha.snapTo(1.0f)
                // Fade out, then hide only if the same banner is still shown
                alpha.animateTo(0.0f, tween(4000, easing = k1.e0_2.d))
                if (current.value == banner && visible.value) {
                    visible.value = false
                }
                Unit
            }
            1 -> {
                // Acts only when the banner is hidden but still set. After 220 ms it clears the
                // banner and calls the callback, unless the banner was shown again or replaced
                // during the wait.
                val visible = capture1 as MutableState<Boolean>
                val current = capture0 as MutableState<BannerState?>
                val banner = current.value
                if (visible.value || banner == null) {
                    return Unit
                }
                delay(220L)
                if (!visible.value && current.value == banner) {
                    current.value = null
                    (capture2 as () -> Unit).invoke()
                }
                Unit
            }
            2 -> {
                // The block runs inside coroutineScope while the lock is held, so the mutex is
                // released only after the block and every coroutine it launched finish; callers
                // sharing this mutex run one at a time.
                val mutex = capture1 as Mutex
                val block = capture2 as suspend (CoroutineScope) -> Any?
                mutex.withLock {
                    coroutineScope { block(this) }
                }
                Unit
            }
            3 -> {
                // The lifecycle, minimum state, calling scope and block are all handed to the
                // object run on Main.immediate.
                val scope = input as CoroutineScope
                val lifecycle = capture0 as Lifecycle
                val minState = capture1 as Lifecycle.State
                val block = capture2 as suspend CoroutineScope.() -> Unit
                withContext(
                    Dispatchers.Main.immediate,
                    androidx.lifecycle.u0_2(lifecycle, minState, scope, block, null)
                )
                Unit
            }
            4 -> {
                // Always emits LoadingState first, then exactly one result. HTTP 2xx with a null
                // body gives SuccessState with a fixed message and the HTTP code. A body with
                // success false gives ErrorState with the body's message and code. A non-2xx
                // response has its error body parsed by the repository together with the HTTP
                // code.
                val collector = input as FlowCollector<UiState>
                val apiCall = capture0 as suspend () -> Response<BaseResponse>
                val url = capture1 as String
                val ds = capture2 as GroupRepository
                collector.emit(LoadingState(null, null, null))
                try {
                    val result = apiCall()
                    val result3 = result.body()
                    Log.d("GroupsDebug", "$url code=${result.code()} body=$result3")
                    if (result.isSuccessful) {
                        if (result3 == null) {
                            collector.emit(SuccessState(Unit, "عملیات با موفقیت انجام شد", result.code()))
                            return Unit
                        }
                        if (result3.success) {
                            collector.emit(SuccessState(Unit, result3.message, result3.code))
                        } else {
                            collector.emit(ErrorState(result3.message, code = result3.code))
                        }
                        return Unit
                    }
                    val errBody = result.errorBody()
                    val parsed = ds.parseServerError(errBody?.string(), result.code())
                    collector.emit(ErrorState(parsed.message, code = parsed.code))
                } catch (e: Exception) {
                    // Any exception raised inside the try block ends here and is turned into an
                    // ErrorState using the repository's message for that exception.
                    Log.e("GroupsDebug", "$url failed", e)
                    val result4 = ds.getErrorMessage(e)
                    collector.emit(ErrorState(result4))
                }
                Unit
            }
            5 -> {
                val scope = input as b3_2
                // Typed as coroutineScope<Nothing>, so this branch cannot complete normally and
                // only ends by throwing.
                coroutineScope<Nothing>(
                    a7.e_2(scope, capture0 as (Any?) -> Any?, capture1 as e2.c_2, capture2 as e2.f0_2, null, 6)
                )
            }
            6 -> {
                // Reads node.V once at the start and passes it, with the target, the pointer scope
                // and a handler built around the node, to f2_2.d.
                val node = value as k1_2
                val state = node.V
                val target = capture0 as f2.d0_2
                val pointerScope = capture1 as a4.t0_2
                val handler = capture2 as ai.o_2
                val onEvent = e2.d1_2(node, 8)
                f2_2.d(pointerScope, f2.u_2(state, target, null), a7.h_2(handler, target, onEvent, 14))
                Unit
            }
            7 -> {
                // Keeps at most one registered session per holder. getAndSet publishes the new
                // session and returns the previous one, whose job is cancelled and joined before
                // this session's body starts.
                val scope = input as CoroutineScope
                val holder = capture1 as AtomicReference<h3.v_2?>
                val initializer = capture0 as (CoroutineScope) -> Any?
                val session = capture2 as suspend (Any?) -> Any?
                val newSession = h3.v_2(scope.coroutineContext.job, initializer(scope))
                // Cancel the previous session before starting this one
                val previous = holder.getAndSet(newSession)
                if (previous != null) {
                    previous.a.cancelAndJoin()
                }
                try {
                    session(newSession.b)
                } finally {
                    // Clears the holder only while it still refers to this session, so a newer
                    // session installed during this run stays registered.
                    while (!holder.compareAndSet(newSession, null) && holder.get() === newSession) {
                    }
                }
            }
            8 -> {
                val node = value as j2.e0_2
                // collectLatest cancels the collector's previous block whenever the snapshot flow
                // yields a new value, so only the work for the latest value completes.
                val changes = snapshotFlow(j2.y(node, 5))
                changes.collectLatest(
                    f2.b0_2(capture1 as State<*>, capture2 as State<*>, capture0 as MutableState<*>, null)
                )
                Unit
            }
            9 -> {
                val animatable = capture2 as Animatable<Any?, *>
                val target = value
                // Calls that repeat the current target return without restarting the animation.
                // The spec is read from its State at call time. The listener receives the final
                // value only after animateTo finishes, so a cancelled animation never notifies it.
                if (target == animatable.targetValue) {
                    return Unit
                }
                animatable.animateTo(target, (capture0 as State<AnimationSpec<Any?>>).value)
                val listener = (capture1 as State<((Any?) -> Unit)?>).value
                if (listener != null) {
                    listener.invoke(animatable.value)
                }
                Unit
            }
            10 -> {
                val scope = input as CoroutineScope
                // durationScale is passed by reference so the step call can update it; the loop
                // reads it after each step and only stops on cancellation or an exception.
                val durationScale = Ref.FloatRef()
                durationScale.element = 1.0f
                while (true) {
                    val transition = capture2 as InfiniteTransition
                    k1.e_2.r(b2.f1_2(capture0 as MutableState<*>, transition, durationScale, scope, 8))
                    // Wait until animations are enabled again
                    if (durationScale.element == 0.0f) {
                        snapshotFlow(i7.v_2(10, scope)).first { it > 0f }
                    }
                }
            }
            11 -> {
                val source = capture0 as Flow<Any?>
                val ref = capture1 as Ref.ObjectRef<Any?>
                val viewModel = capture2 as AuthViewModel
                // runCatching turns any failure, including a flow that completes with no matching
                // element or a non-UiState result, into a null return.
                runCatching {
                    source.first(PredicateRoutine(ref, viewModel, null, 14)) as UiState
                }.getOrNull()
            }
            12 -> {
                val scope = input as CoroutineScope
                val viewModel = capture0 as AuthViewModel
                // uiState is reset to CountState(0) before the request starts. flowOn moves only
                // the upstream RepositoryFlow onto the IO dispatcher, while collection stays in
                // the caller's context.
                viewModel.uiState.value = CountState(0)
                val repository = viewModel.repository
                val firstArgument = capture1 as String
                val secondArgument = capture2 as String
                val callback = ViewModelCallback(viewModel, 2)
                val requests = flow(RepositoryFlow(secondArgument, repository, firstArgument, callback, null))
                    .flowOn(Dispatchers.IO)
                requests.collect(f2.e_2(viewModel, 4, scope))
                Unit
            }
            13 -> {
                val callback = value as m4.d_2
                val session = capture0 as ScrollCaptureSession
                val area = capture1 as Rect
                // Copies the rect's edges in left, top, right, bottom order. The result of
                // m4.d_2.a is converted back to a Rect before being handed to the consumer.
                val captureArea = b5.o_2(area.left, area.top, area.right, area.bottom)
                val result = m4.d_2.a(callback, session, captureArea)
                (capture2 as Consumer<Rect>).accept(t1_2.u(result))
                Unit
            }
            14 -> {
                // After a 720 ms delay the draft is checked. The flag is set to false whatever the
                // check returns, but the completion callback runs only when the check accepted the
                // draft.
                delay(720L)
                val block = value as (ManualVehicleDraft) -> Boolean
                val accepted = block.invoke(capture1 as ManualVehicleDraft)
                val result = capture0 as MutableState<Boolean>
                result.value = false
                if (accepted) {
                    (capture2 as () -> Unit).invoke()
                }
                Unit
            }
            15 -> {
                val result = capture0 as MutableState<Boolean>
                // Navigates at most once per flag. It skips when already navigated, when the state
                // is not CameraRequestState, or when the second flag is set. The flag becomes true
                // only after navigate succeeds, so a failure leaves it false and a later run can
                // retry.
                if (result.value || (capture2 as State<PayFeeUiState>).value !is CameraRequestState ||
                    (capture1 as MutableState<Boolean>).value
                ) {
                    return Unit
                }
                delay(100L)
                try {
                    (value as NavController).navigate("camera_screen")
                    result.value = true
                } catch (e: Exception) {
                    Log.e("PayFeeScreen", "Camera Navigation Error", e)
                }
                Unit
            }
            16 -> {
                val viewModel = capture2 as GroupViewModel
                // The request is built once. The flow is cold, so case 4 runs only when collect
                // starts, and it emits its loading and result states straight into the
                // GroupStateCollector through the builder's collector.
                val request = UpdateGroupRequest(value as String, capture0 as ArrayList<*>, capture1 as String)
                val repo = viewModel.groupRepository
                val updates = flow<UiState> {
                    MultiActionRoutine(4, null, RepositoryCall(repo, request, null, 1), "updateGroup", repo).run(this)
                }
                updates.collect(GroupStateCollector(viewModel, 5))
                Unit
            }
            17 -> {
                val command = input as SharingCommand
                val upstream = capture0 as Flow<Any?>
                val shared = capture1 as MutableStateFlow<Any?>
                val initialValue = capture2
                when (command) {
                    // START suspends while the upstream is copied into the shared flow. STOP needs
                    // no action because case 18 runs this under collectLatest, and the next
                    // command cancels that copy.
                    SharingCommand.START -> upstream.collect(shared)
                    SharingCommand.STOP -> {
                    }
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // When initialValue is the same object as oh.j.b the replay cache is
                        // reset; otherwise the initial value is written back. tryEmit on a
                        // MutableStateFlow never suspends.
                        if (initialValue === oh.j.b) {
                            shared.resetReplayCache()
                        } else {
                            shared.tryEmit(initialValue)
                        }
                    }
                }
                Unit
            }
            18 -> {
                val started = value as SharingStarted
                val upstream = capture0 as Flow<Any?>
                val shared = capture1 as MutableStateFlow<Any?>
                val initialValue = capture2
                when {
                    // Eagerly starts copying immediately and never stops. Any other strategy turns
                    // subscriber counts into commands. distinctUntilChanged drops repeats, so
                    // counts of 1 then 2 that both map to START start collection once.
                    // collectLatest cancels a running START when STOP arrives.
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        // Start collecting once the first subscriber appears
                        shared.subscriptionCount.first { it > 0 }
                        upstream.collect(shared)
                    }
                    else -> started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest { command ->
                            MultiActionRoutine(17, null, upstream, shared, initialValue).run(command)
                        }
                }
                Unit
            }
            19 -> {
                val scope = input as CoroutineScope
                val node = capture0 as p1.j
                val channel = node.x
                val job = scope.coroutineContext.job
                var cause: CancellationException? = null
                try {
                    // The node is flagged for the duration of the run, and both flags are reset in
                    // finally. A failed or cancelled run therefore never leaves node.V true. The
                    // caller's job is passed to the launched work.
                    node.V = true
                    node.d.e(v1_2.Default, a7.e_2(capture1 as k2, node, capture2 as p1.d_2, job, null, 11))
                    channel.e()
                } catch (e: CancellationException) {
                    cause = e
                    // The cancellation is rethrown after being recorded, so the caller still sees
                    // it while the channel is closed with it as the cause.
                    throw e
                } finally {
                    // Only a cancellation is passed on as the cause
                    node.V = false
                    channel.b(cause)
                    node.T = false
                }
                Unit
            }
            20 -> {
                val scope = input as CoroutineScope
                // Combines the owner, the handler and the caller's scope into one object and
                // passes it to r6_2.b along with the pointer scope.
                r6_2.b(capture0 as a4.t0_2, uh_2(capture1 as ue_2, capture2 as j7_2, scope, null))
                Unit
            }
            else -> {
                // Every id not matched above lands here. It runs case 20 inside a fresh
                // coroutineScope, so run returns only after everything launched there has
                // finished.
                val pointerScope = input as a4.t0_2
                val owner = capture0 as ue_2
                val handler = j7_2(owner, capture1 as r1.m_2, capture2 as r1.m_2, 5)
                coroutineScope {
                    MultiActionRoutine(20, null, pointerScope, owner, handler).run(this)
                }
                Unit
            }
        }
    }
}
