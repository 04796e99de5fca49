/*
 * Runs one of thirty numbered suspend tasks through a single invoke entry point. The constructor
 * fixes taskId, a state object and a captured object, and invoke casts these, plus the receiver it
 * is given, to the types the chosen runCase method expects. The tasks include startup timing, a
 * login check, loading groups and notifications as UiState values through a FlowCollector,
 * reporting network status into a ProducerScope, UI animations and a guarded preferences edit.
 * runCase27 and runCase28 both send their status through updateNetworkState. Instances hold no
 * mutable fields, so everything a task reads or changes lives in the objects passed in.
 */
package app.referral.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.establishTextInputSession
import androidx.compose.ui.window.PopupLayout
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.common.NetworkMonitor
import app.common.NetworkStatus
import app.common.NetworkStatusCallback
import app.common.UiState
import app.data.auth.SessionCoordinator
import app.data.repository.GroupsRepository
import app.data.repository.NotificationRepository
import app.data.repository.ValueCollector
import app.data.storage.JavaDataStorage
import app.main.MainViewModel
import app.ui.components.FieldState
import ir.ralbeto.app.data.remote.dto.BaseResponse
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import ir.ralbeto.app.data.remote.dto.UserGroupsResponseData
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Response
import kotlin.coroutines.coroutineContext

/**
 * Any taskId other than 0 through 28 reaches runCase29, and that includes negative values.
 */
class StartupTasksCoroutine(
    private val taskId: Int,
    private val state: Any?,
    private val captured: Any?
) {
    // Runs the task selected by taskId; receiver is the lambda's receiver for tasks that have one.
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(receiver: Any?): Any? = when (taskId) {
        // Each branch casts with as. A receiver or argument of the wrong class throws
        // ClassCastException before the task starts. Generic arguments such as Boolean in
        // MutableState<Boolean> are erased and are not checked at this point.
        0 -> runCase0(state as t1.w_2, captured as MutableState<Boolean>)
        1 -> runCase1(receiver as CoroutineScope, captured as StartupViewModel)
        2 -> runCase2(receiver as CoroutineScope, captured as suspend (CoroutineScope) -> Any?)
        3 -> runCase3(state as a4.t0_2, captured as i2.v1_2)
        4 -> runCase4(state as SessionCoordinator, captured as MutableState<Boolean>)
        5 -> runCase5(receiver as a4.t0_2, captured as c2.b_2)
        6 -> runCase6(captured as GroupsRepository, receiver as FlowCollector<Any?>)
        7 -> runCase7(captured as NotificationRepository, receiver as FlowCollector<Any?>)
        8 -> runCase8(state as e2.c_2, captured as e2.e0_2)
        9 -> runCase9(state as e2.a2_2, captured as c8.s_2)
        10 -> runCase10(state as oh.n0_2, captured as c8.s_2)
        11 -> runCase11(state as Job?, captured as e2.t_2)
        12 -> runCase12(state as e2.f0_2, captured as af.r0_2)
        13 -> runCase13(captured as f2.f_2, receiver as CoroutineScope)
        14 -> runCase14(receiver as CoroutineScope, captured as PopupLayout)
        15 -> runCase15(state as State<() -> Unit>, captured as MutableState<Boolean>)
        16 -> runCase16(state as MainViewModel, captured as MutableState<Boolean>)
        17 -> runCase17(receiver as h4.m2, captured as h4.g1_2)
        18 -> runCase18(state as h4.h4_2, captured as State<*>)
        19 -> runCase19(state as u2.z1_2, captured as View)
        20 -> runCase20(state as oh.e1_2, captured as h4.s2_2)
        21 -> runCase21(state as FieldState, captured as Animatable<Float, AnimationVector1D>)
        22 -> runCase22(receiver as a4.t0_2, captured as (Any?) -> Any?)
        23 -> runCase23(state as j2.p7_2, captured as j2.n5_2)
        24 -> runCase24(state as j2.p7_2, captured as r1.k_2)
        25 -> runCase25(state as p1.t0_2, captured as State<(Float) -> Unit>)
        // state is passed without a cast because runCase26 only compares it for equality.
        26 -> runCase26(state, captured as j2.ae_2)
        27 -> runCase27(state as NetworkMonitor, captured as ProducerScope<NetworkStatus>)
        28 -> runCase28(captured as NetworkMonitor, receiver as ProducerScope<NetworkStatus>)
        else -> runCase29(state as JavaDataStorage, captured as (MutablePreferences) -> Unit)
    }

    /**
     * The flag is read once, 80 ms in. If it is set, t1.w_2.f is called with 2 straight away.
     * Otherwise, after 600 ms in total, it is called with 0, but only when pagerState.d.b.f()
     * reports 2 or more.
     */
    suspend fun runCase0(pagerState: t1.w_2, showSecondPage: MutableState<Boolean>) {
        delay(80L)
        if (showSecondPage.value) {
            t1.w_2.f(pagerState, 2)
            return
        }
        // A change to showSecondPage during this wait is not seen, because the flag is not read
        // again.
        delay(520L)
        if (pagerState.d.b.f() < 2) {
            return
        }
        t1.w_2.f(pagerState, 0)
    }

    suspend fun runCase1(scope: CoroutineScope, viewModel: StartupViewModel) {
        // copy clears errorMessage and data, so no earlier result or error stays in uiState while
        // the new run loads.
        viewModel.uiState.update {
            it.copy(isLoading = true, isRefreshing = true, errorMessage = null, data = null)
        }
        // The clock is read after the reset. elapsedRealtime is monotonic, so changes to the wall
        // clock cannot skew the elapsed time that both tasks measure.
        val startTime = SystemClock.elapsedRealtime()
        // Both startup tasks run in parallel and are measured from the same start time.
        joinAll(
            scope.launch(block = StartupTimingTask(viewModel, startTime, null, 0)),
            scope.launch(block = StartupTimingTask(viewModel, startTime, null, 1))
        )
    }

    /**
     * Runs block with scope as its argument and discards its result.
     */
    suspend fun runCase2(scope: CoroutineScope, block: suspend (CoroutineScope) -> Any?) {
        block.invoke(scope)
    }

    suspend fun runCase3(scope: a4.t0_2, target: i2.v1_2) {
        p1.f2_2.e(scope, null, null, b2.d1_2(target, 1), 7)
    }

    suspend fun runCase4(coordinator: SessionCoordinator, loginState: MutableState<Boolean>) {
        Log.d("StartupFlow", "CHECK LOGIN START")
        // If checkLoginState throws, the exception propagates and loginState keeps its old value.
        val isLoggedIn = coordinator.checkLoginState()
        Log.d(
            "StartupFlow",
            "CHECK LOGIN RESULT=" + isLoggedIn
        )
        loginState.value = isLoggedIn
        Log.d(
            "StartupFlow",
            "SET LOGIN STATE=" + loginState.value
        )
    }

    suspend fun runCase5(scope: a4.t0_2, target: c2.b_2) {
        ma.r6_2.b(scope, c2.a_2(target, null, 0))
    }

    /**
     * Emits Loading before the request, then a LoadedGroups or an ErrorState, depending on the
     * HTTP status and the body.
     */
    suspend fun runCase6(repository: GroupsRepository, emitter: FlowCollector<Any?>) {
        emitter.emit(
            UiState.Loading(null, null, null)
        )
        try {
            val response: Response<BaseResponse<UserGroupsResponseData>> = repository.api.fetchMyGroups()
            val body = response.body()
            Log.d(
                "GroupsDebug",
                "getMyGroups code=" + response.code() + " body=" + body
            )
            if (response.isSuccessful) {
                // A 2xx response with no body is treated as an empty group list with a fixed
                // message and the HTTP status code, not as an error.
                if (body == null) {
                    emitter.emit(
                        UiState.LoadedGroups(
                            emptyList<UserGroupDto>(),
                            "گروهی برای کاربر ثبت نشده است",
                            response.code()
                        )
                    )
                } else if (!body.success) {
                    // success false in the body overrides a 2xx HTTP status. The server's message
                    // and code are passed on together with the constant 2.
                    emitter.emit(
                        UiState.ErrorState(
                            body.message,
                            body.code,
                            2
                        )
                    )
                } else {
                    // A missing data or userGroups field gives an empty list.
                    val groups = body.data?.userGroups ?: emptyList()
                    emitter.emit(
                        UiState.LoadedGroups(
                            groups,
                            body.message,
                            body.code
                        )
                    )
                }
            } else {
                // The error body is read as a string once. parseServerError receives null when
                // there is no error body.
                val error = repository.parseServerError(response.errorBody()?.string(), response.code())
                emitter.emit(
                    UiState.ErrorState(
                        error.message,
                        error.code,
                        2
                    )
                )
            }
        } catch (e: Exception) {
            // Any Exception thrown during the request or while handling it is reported with a null
            // code and the constant 6, unlike the 2 used for failures taken from a response.
            Log.e("GroupsDebug", "getMyGroups failed", e)
            emitter.emit(
                UiState.ErrorState(
                    repository.toErrorMessage(e),
                    null,
                    6
                )
            )
        }
    }

    /**
     * Follows the same Loading-then-result shape as runCase6. Here, however, a successful response
     * with a null body takes the error branch instead of producing an empty list.
     */
    suspend fun runCase7(repository: NotificationRepository, emitter: FlowCollector<Any?>) {
        emitter.emit(
            UiState.Loading(null, null, null)
        )
        try {
            val response = repository.api.fetchNotifications()
            val body = response.body()
            Log.d(
                "NotificationDebug",
                "getNotifications response code = " + response.code()
            )
            Log.d(
                "NotificationDebug",
                "getNotifications response body = " + body
            )
            val fallbackMessage = "خطا در دریافت اعلانات"
            // Both conditions must hold. For a 2xx response with a null body, Retrofit's
            // errorBody() is null, so the else branch passes null to parseNotificationError.
            if (response.isSuccessful && body != null) {
                if (body.success) {
                    // A null data gives an empty list, which is emitted through LoadedGroups, the
                    // same state type used for groups.
                    val notifications = body.data ?: emptyList()
                    emitter.emit(
                        UiState.LoadedGroups(
                            notifications,
                            body.message,
                            body.code
                        )
                    )
                } else {
                    emitter.emit(
                        UiState.ErrorState(
                            body.message ?: fallbackMessage,
                            body.code,
                            2
                        )
                    )
                }
            } else {
                val pair = repository.parseNotificationError(response.errorBody()?.string())
                // pair.first is used as the message and pair.second as the code. A null message
                // falls back to fallbackMessage.
                val message = pair.first ?: fallbackMessage
                emitter.emit(
                    UiState.ErrorState(
                        message,
                        pair.second,
                        2
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("NotificationDebug", "getNotifications failed", e)
            emitter.emit(
                UiState.ErrorState(
                    repository.notificationErrorMessage(e),
                    null,
                    6
                )
            )
        }
    }

    suspend fun runCase8(source: e2.c_2, target: e2.e0_2) {
        coroutineContext.monotonicFrameClock.withFrameNanos(f3.q_2(4, e2.a_2.d))
        // Waits for one frame first. If source.i() returns null, nothing is collected and the task
        // ends.
        val flow = source.i() ?: return
        flow.collect(ValueCollector(2, target))
    }

    suspend fun runCase9(source: e2.a2_2, collector: c8.s_2) {
        source.c(e2.f_2(collector))
    }

    suspend fun runCase10(source: oh.n0_2, collector: c8.s_2) {
        // Waits one frame, then collects source until the flow completes or the coroutine is
        // cancelled.
        coroutineContext.monotonicFrameClock.withFrameNanos(f3.q_2(4, e2.a_2.g))
        source.collect(ValueCollector(3, collector))
    }

    // Blinks the cursor every 500 ms until cancelled, then hides it.
    suspend fun runCase11(previousJob: Job?, cursorState: e2.t_2) {
        val alpha = cursorState.b
        // cancelAndJoin waits until the previous job has fully stopped, including its finally that
        // writes 0 to alpha. This means two loops never write alpha at the same time.
        previousJob?.cancelAndJoin()
        try {
            // The loop ends only through cancellation thrown from delay, with one full cycle every
            // 1000 ms. The finally then leaves alpha at 0.
            while (true) {
                alpha.i(1.0f)
                delay(500L)
                alpha.i(0.0f)
                delay(500L)
            }
        } finally {
            alpha.i(0.0f)
        }
    }

    suspend fun runCase12(node: e2.f0_2, session: af.r0_2) {
        node.establishTextInputSession(session)
    }

    suspend fun runCase13(target: f2.f_2, scope: CoroutineScope) {
        snapshotFlow(androidx.lifecycle.f1_2(12, target)).collect(f2.e_2(target, 0, scope))
    }

    // Repositions the popup whenever its anchor moves on screen.
    suspend fun runCase14(scope: CoroutineScope, layout: PopupLayout) {
        // Checks once per frame. getLocationOnScreen overwrites layout.p0 in place, so the
        // previous coordinates are copied into oldX and oldY first.
        while (scope.isActive) {
            // If the context holds an element under h4.l2.a, the loop throws ClassCastException
            // before it waits for a frame.
            if (coroutineContext[h4.l2.a] != null) {
                throw ClassCastException()
            }
            coroutineContext.monotonicFrameClock.withFrameNanos(f5.c_2.g)
            val location = layout.p0
            val oldX = location[0]
            val oldY = location[1]
            layout.a0.getLocationOnScreen(location)
            // For example, a move from (100, 40) to (100, 60) calls layout.j(), while an unchanged
            // position does not.
            if (oldX != location[0] || oldY != location[1]) {
                layout.j()
            }
        }
    }

    suspend fun runCase15(target: State<() -> Unit>, flag: MutableState<Boolean>) {
        // The callback runs first and the flag is cleared 500 ms later. If the coroutine is
        // cancelled during the delay, the flag stays unchanged.
        target.value.invoke()
        delay(500L)
        flag.value = false
    }

    suspend fun runCase16(owner: MainViewModel, target: MutableState<Boolean>) {
        oh.v0_2.i(owner.loginState.a, ValueCollector(5, target))
    }

    suspend fun runCase17(session: h4.m2, node: h4.g1_2): Nothing {
        // Never resumes normally and ends only through cancellation, which runs the handler built
        // from session, 19 and node.
        suspendCancellableCoroutine<Nothing> { continuation ->
            val holder = node.d
            val lock = holder.a
            lock.a()
            holder.b.set(v4.o0_2(holder, lock))
            continuation.invokeOnCancellation(a4.e0_2(session, 19, node))
        }
    }

    suspend fun runCase18(owner: h4.h4_2, target: State<*>) {
        snapshotFlow(androidx.lifecycle.f1_2(26, owner)).collect(ValueCollector(6, target))
    }

    suspend fun runCase19(recomposer: u2.z1_2, view: View) {
        try {
            // The finally runs whether the call returns, throws or is cancelled.
            oh.j.k(recomposer.r, SuspendBlock(2, null, 7))
        } finally {
            // The tag is cleared only if the view still refers to this recomposer, so a context
            // set on the view in the meantime is kept.
            if (h4.t4_2.b(view) == recomposer) {
                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
        }
    }

    suspend fun runCase20(flow: oh.e1_2, target: h4.s2_2) {
        flow.collect(ValueCollector(7, target))
    }

    // Shakes the field horizontally when it enters the error state.
    suspend fun runCase21(fieldState: FieldState, offset: Animatable<Float, AnimationVector1D>) {
        // Any other state leaves offset untouched. The animation starts from offset's current
        // value.
        if (fieldState == FieldState.Error) {
            // Over 400 ms the offset passes -20 at 80 ms, 20 at 160, -10 at 240 and 10 at 320,
            // then settles at the target 0. The swing size halves after the first two swings.
            offset.animateTo(
                0.0f,
                keyframes {
                    durationMillis = 400
                    -20.0f at 80
                    20.0f at 160
                    -10.0f at 240
                    10.0f at 320
                }
            )
        }
    }

    suspend fun runCase22(scope: a4.t0_2, callback: (Any?) -> Any?) {
        scope.D0(f2.v_2(callback, null, 1))
    }

    suspend fun runCase23(owner: j2.p7_2, values: j2.n5_2) {
        // All four fields are copied before owner.b() runs, so that call sees the full set of new
        // values together.
        owner.a = values.a
        owner.b = values.b
        owner.c = values.c
        owner.d = values.d
        owner.b()
    }

    suspend fun runCase24(owner: j2.p7_2, target: r1.k_2) {
        owner.a(target)
    }

    suspend fun runCase25(scrollState: p1.t0_2, onValueChange: State<(Float) -> Unit>) {
        scrollState.a(l1.v1_2.UserInput, SuspendBlock(2, null, 2))
        // onValueChange.value is read only after the scrollState call returns, so whichever
        // callback the State holds at that moment receives 0.0f.
        onValueChange.value.invoke(0.0f)
    }

    suspend fun runCase26(value: Any?, holder: j2.ae_2) {
        // Compares with equals. An equal value skips j2.ae_2.b, so repeating the same value
        // triggers no update.
        if (value != holder.c.value) {
            j2.ae_2.b(holder, value)
        }
    }

    suspend fun runCase27(monitor: NetworkMonitor, scope: ProducerScope<NetworkStatus>) {
        // Waits 500 ms and then sends one status snapshot. If cancelled during the delay, nothing
        // is sent.
        delay(500L)
        updateNetworkState(monitor, scope)
    }

    suspend fun runCase28(monitor: NetworkMonitor, scope: ProducerScope<NetworkStatus>) {
        val callback = NetworkStatusCallback(monitor, scope)
        // The current status is sent before the callback is registered, so the channel receives a
        // value even if the network never changes.
        updateNetworkState(monitor, scope)
        monitor.connectivityManager.registerDefaultNetworkCallback(callback)
        // Suspends until the channel is closed or the producer is cancelled, then runs the block
        // built from monitor, 9 and callback.
        scope.awaitClose(i2.a2_2(monitor, 9, callback))
    }

    suspend fun runCase29(storage: JavaDataStorage, block: (MutablePreferences) -> Unit): Preferences {
        val isEditing = storage.isEditing
        // The flag belongs to storage, so every edit through it shares the flag. A nested call
        // made from inside block sees true and throws before it touches dataStore.
        if (isEditing.get() == true) {
            throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
        }
        isEditing.set(true)
        try {
            // The finally resets the flag even when block or the write throws, so a failed edit
            // does not make later edits throw.
            return storage.dataStore.edit { preferences -> block(preferences) }
        } finally {
            isEditing.set(false)
        }
    }

    // Sends Available when the active network has internet capability, else Unavailable.
    fun updateNetworkState(monitor: NetworkMonitor, scope: ProducerScope<NetworkStatus>) {
        val connectivityManager: ConnectivityManager = monitor.connectivityManager
        // activeNetwork is null when no network is active, and getNetworkCapabilities may return
        // null. Both cases give Unavailable.
        val activeNetwork: Network? = connectivityManager.activeNetwork
        val hasInternet = if (activeNetwork != null) {
            connectivityManager.getNetworkCapabilities(activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            false
        }
        // trySend does not suspend. If the channel cannot accept the value right now, the value is
        // dropped and the returned result is ignored.
        scope.trySend(
            if (hasInternet) NetworkStatus.Available else NetworkStatus.Unavailable
        )
    }

}
