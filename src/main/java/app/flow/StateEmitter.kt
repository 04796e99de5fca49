/*
 * Acts as one FlowCollector whose behaviour is fixed at construction by caseIndex; receiver and
 * payload are untyped slots that each case casts to what it needs, so a mismatched pair surfaces
 * as a ClassCastException only when a value arrives. The cases fall into three groups: flow
 * operators that forward to a downstream collector held in receiver or payload (skip-first,
 * take-while, first-match, on-each, error capture, start-once), Compose interaction and offset
 * handling (ripples, state layer alpha, press mapping, offset animation), and UI result handling
 * that writes view-model state and emits message events. State that must persist between emits
 * lives in Ref holders or collections passed in at construction, because the collector itself
 * keeps no mutable fields. handleResult is the shared body for cases 4 and 5 and switches on
 * caseIndex again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.DefaultTweenSpec
import androidx.compose.material.ripple.RippleIndicationInstance
import androidx.compose.material3.internal.MappedInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.cars.ui.CarsViewModel
import app.core.platform.ErrorState
import app.core.platform.FcmTokenSync
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.core2.ApkInstaller
import app.core2.LoginRequest
import app.events.DispatchedEvent
import app.events.EventDispatcher
import app.logging.FailureLogger
import app.targets.EventTarget
import app.ui.groups.CancelEvent
import app.ui.groups.GroupMembershipEvent
import app.ui.groups.JoinSuccessState
import app.ui.groups.LeaveSuccessState
import app.ui.groups.MembershipErrorState
import app.ui.groups.UpdateSuccess
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.ui.screens.NotificationsViewModel
import app.viewmodel.UpdateState
import app.viewmodel.AuthViewModel
import app.viewmodel.OpenSignupEvent
import app.viewmodel.OtpInput
import app.viewmodel.ShowMessageEvent
import app.viewmodel.UserPassCredentials
import ir.ralbeto.app.data.remote.dto.NotificationDto
import ir.ralbeto.app.data.remote.dto.VerifyResponseData
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

/**
 * Flow collector whose behaviour is selected by [caseIndex]; [receiver] and [payload]
 * hold the state each case works on.
 */
class StateEmitter(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val payload: Any?,
) : FlowCollector<Any?> {

    /** Runs [action] on each value before passing it on to [collector]. */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(collector, 12, action)

    /** Emits [SharingCommand.START] once, on the first positive subscriber count. */
    suspend fun emitStartOnce(index: Int) {
        // Zero or negative counts leave the flag untouched, so a later positive count can still
        // start sharing; for counts 0, 1, 2, 0, 3 START is emitted exactly once, at 1.
        if (index > 0) {
            // The shared flag is set before emitting, so if the downstream emit throws, START is
            // not retried on the next positive count.
            val started = receiver as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (payload as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Runs the update-install branch when caseIndex is 4 and the missed-call branch for any other
     * index; emit reaches it only from cases 4 and 5, and receiver must be an AuthViewModel in
     * both branches.
     */
    suspend fun handleResult(result: UiState) {
        when (caseIndex) {
            // App update download and APK install
            4 -> {
                val viewModel = receiver as AuthViewModel
                val events = viewModel.events
                val updateState = viewModel.apkUpdateState
                // Loading returns before any other check, so it never touches the message events
                // or the failure log.
                if (result is LoadingState) {
                    // Repeated loading results keep an existing Downloading state and its progress
                    // instead of resetting it to 0.
                    if (updateState.value !is UpdateState.Downloading) {
                        updateState.value = UpdateState.Downloading(0)
                    }
                    return
                }
                // Results that are neither SuccessState nor ErrorState fall through both checks
                // and are ignored without changing updateState.
                if (result !is SuccessState) {
                    if (result is ErrorState) {
                        // The fallback text is used only when the error carries no message; the
                        // same text goes to the state, the event stream and the failure log.
                        val message = result.message
                            ?: "\u062e\u0637\u0627 \u062f\u0631 \u0641\u0631\u0622\u06cc\u0646\u062f \u0622\u067e\u062f\u06cc\u062a"
                        updateState.value = UpdateState.Error(message)
                        events.emit(ShowMessageEvent(message, StatusType.ERROR))
                        FailureLogger.log("Update Failed (Security/Download): ", message, viewModel)
                    }
                    return
                }
                // Null data sets an Error state but, unlike the other error paths here, emits no
                // ShowMessageEvent and logs nothing.
                val file = result.data as File?
                if (file == null) {
                    viewModel.apkUpdateState.value =
                        UpdateState.Error("\u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0627\u0633\u062a")
                    return
                }
                // Stays false unless install returns true, so the block after the try picks
                // Installing or Ready from it.
                var started = false
                try {
                    // A false result means installing is not yet permitted. The state goes back to
                    // UpdateState.Ready and the user is told how to allow it.
                    val allowed = ApkInstaller.install(viewModel.appContext, file)
                    if (!allowed) {
                        updateState.value = UpdateState.Ready
                        viewModel.sendEvent(
                            ShowMessageEvent(
                                "\u0628\u0631\u0627\u06cc \u0646\u0635\u0628\u060c \u0627\u0628\u062a\u062f\u0627 \u0627\u062c\u0627\u0632\u0647 \u0646\u0635\u0628 \u0627\u0632 \u0645\u0646\u0627\u0628\u0639 \u0646\u0627\u0634\u0646\u0627\u0633 \u0631\u0627 \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f",
                                StatusType.ERROR,
                            )
                        )
                    }
                    started = allowed
                } catch (e: Exception) {
                    // On an exception the return skips the Installing/Ready step below, so the
                    // Error state set here is the one that remains.
                    Log.e("AuthViewModel", "Install Error", e)
                    val message = "\u062e\u0637\u0627 \u062f\u0631 \u0634\u0631\u0648\u0639 \u0646\u0635\u0628: " + e.message
                    updateState.value = UpdateState.Error(message)
                    viewModel.sendEvent(ShowMessageEvent(message, StatusType.ERROR))
                    FailureLogger.log("Install APK Failed: ", e.message, viewModel)
                    return
                }
                // UpdateState.Installing and the success message only follow a true result from install.
                if (started) {
                    updateState.value = UpdateState.Installing
                    events.emit(
                        ShowMessageEvent(
                            "\u0646\u0635\u0628 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0622\u063a\u0627\u0632 \u0634\u062f",
                            StatusType.SUCCESS,
                        )
                    )
                } else {
                    // Repeats the Ready state the not-allowed branch already set, so a false
                    // result always ends in Ready.
                    updateState.value = UpdateState.Ready
                }
            }

            // Missed-call verification result
            else -> {
                val viewModel = receiver as AuthViewModel
                if (result !is SuccessState) {
                    if (result is ErrorState) {
                        val message = result.message
                            ?: "\u062e\u0637\u0627 \u062f\u0631 \u062a\u0627\u06cc\u06cc\u062f \u0645\u06cc\u0633 \u06a9\u0627\u0644"
                        // A new ErrorState is stored with the fallback or original message and the
                        // original code, so loginResult and the emitted event carry the same text.
                        viewModel.loginResult.value = ErrorState(message, result.code)
                        viewModel.events.emit(ShowMessageEvent(message, StatusType.ERROR))
                    }
                    return
                }
                // Success with null data returns without changing loginResult, isVerifying or any
                // stored credentials.
                val data = result.data as VerifyResponseData? ?: return
                // For this case, payload is the phone number that was verified.
                val phoneNumber = payload as String
                // Both tokens are trimmed before saving; tokens and phone number are stored before
                // token sync and profile loading start, and loginResult is set only after those
                // calls.
                viewModel.tokenManager.saveTokens(data.accessToken.trim(), data.refreshToken.trim())
                viewModel.preferences.savePhoneNumber(phoneNumber)
                viewModel.startTokenSync()
                viewModel.loadProfile()
                viewModel.loginResult.value = SuccessState(Unit)
                // The one-second delay suspends this collector, so later values from the flow wait
                // until isVerifying is cleared and routing below has run.
                delay(1000L)
                viewModel.isVerifying = false
                // A null signupUser counts as false and takes the existing-user path.
                if (data.signupUser == true) {
                    viewModel.isNewUser.value = true
                    // The OTP field is cleared on both paths before routing.
                    viewModel.otpCode.value = ""
                    viewModel.events.emit(OpenSignupEvent)
                } else {
                    viewModel.isNewUser.value = false
                    viewModel.otpCode.value = ""
                    viewModel.completeLogin("\u0648\u0631\u0648\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f")
                }
            }
        }
    }

    /**
     * Dispatches each value on caseIndex; any index not listed, including negative ones, takes the
     * final dispatch branch.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Animates the offset when only its vertical position changed, otherwise snaps to it
            0 -> {
                val target = value as Offset
                val holder = receiver as MagnifierPositionHolder
                val animatable = holder.offsetAnimatable
                // With the current value at (10, 20), a target of (10, 40) changes y and animates,
                // while a target of (30, 20) keeps y and snaps; an unspecified offset on either
                // side always snaps.
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (payload as CoroutineScope).launch { holder.offsetAnimatable.animateTo(target) }
                } else {
                    // snapTo suspends emit until it finishes, whereas animateTo is launched in the
                    // payload scope and emit returns at once.
                    animatable.snapTo(target)
                }
            }

            // Shows the membership result and closes the screen on success
            1 -> {
                val event = value as GroupMembershipEvent
                // onDone runs after each success kind has set its message, but never after an
                // error.
                val onDone = receiver as () -> Unit
                val state = payload as MutableState<NotificationMessage?>
                if (event is JoinSuccessState) {
                    state.value = NotificationMessage(event.message, StatusType.SUCCESS)
                    onDone()
                } else if (event is LeaveSuccessState) {
                    state.value = NotificationMessage(event.message, StatusType.SUCCESS)
                    onDone()
                } else if (event is CancelEvent) {
                    state.value = NotificationMessage(event.message, StatusType.SUCCESS)
                    onDone()
                } else if (event is UpdateSuccess) {
                    state.value = NotificationMessage(event.message, StatusType.SUCCESS)
                    onDone()
                } else if (event is MembershipErrorState) {
                    // An error only shows its message and leaves the screen open; event types not
                    // listed here are ignored.
                    state.value = NotificationMessage(event.message, StatusType.ERROR)
                }
            }

            // Same rule as case 0, but receiver is the Animatable itself instead of a holder.
            2 -> {
                val target = value as Offset
                val animatable = receiver as Animatable<Offset, AnimationVector2D>
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (payload as CoroutineScope).launch { animatable.animateTo(target) }
                } else {
                    animatable.snapTo(target)
                }
            }

            3 -> {
                val update = value as UiState
                if (update is LoadingState) {
                    Log.d("FcmTokenSync", "sync loading")
                } else if (update is SuccessState) {
                    // The synced token is recorded only on success; payload is the token this sync
                    // sent.
                    val store = (receiver as FcmTokenSync).preferences
                    val token = payload as String
                    val editor = store.sharedPreferences.edit()
                    editor.putString("last_synced_fcm_token", token)
                    // apply queues the SharedPreferences write in the background instead of
                    // blocking emit.
                    editor.apply()
                    Log.d("FcmTokenSync", "sync success")
                } else if (update is ErrorState) {
                    Log.e("FcmTokenSync", "sync error: " + update.message)
                }
            }

            // Cases 4 and 5 share handleResult, which switches on caseIndex again to pick the
            // update or missed-call branch.
            4 -> handleResult(value as UiState)

            5 -> handleResult(value as UiState)

            // Login verification result
            6 -> {
                val update = value as UiState
                val viewModel = receiver as AuthViewModel
                val verifyState = viewModel.verifyState
                if (update is LoadingState) {
                    // Loading replaces any earlier state with a LoadingState whose fields are all
                    // null.
                    verifyState.value = LoadingState(null, null, null)
                } else if (update is SuccessState) {
                    // The pending verification is cleared and verifyState set before the
                    // per-request callback runs.
                    viewModel.pendingVerification = null
                    verifyState.value = SuccessState(Unit, update.message, update.code)
                    // payload is the request that was verified; a LoginRequest that is neither
                    // type still updates verifyState but triggers no callback.
                    val request = payload as LoginRequest
                    if (request is UserPassCredentials) {
                        viewModel.onUserPassVerified(
                            request.username,
                            update.data as VerifyResponseData,
                            update.message,
                            update.code,
                        )
                    } else if (request is OtpInput) {
                        viewModel.onOtpVerified(
                            request.phoneNumber,
                            update.data as VerifyResponseData,
                            update.message,
                            update.code,
                        )
                    }
                } else if (update is ErrorState) {
                    val code = update.code
                    // The message is trimmed first, so "  " becomes "" and is blank, and the
                    // fallback text is used instead.
                    var message: String? = update.message.trim()
                    if (message!!.isBlank()) {
                        message = null
                    }
                    if (message == null) {
                        message = "\u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f"
                    }
                    verifyState.value = ErrorState(message, code)
                    viewModel.loginResult.value = ErrorState(message, code)
                    // Only code 2041 clears the pending verification; other error codes leave it
                    // in place.
                    if (code != null && code == 2041) {
                        viewModel.pendingVerification = null
                    }
                    // The event is emitted after both verifyState and loginResult hold the error.
                    viewModel.events.emit(ShowMessageEvent(message, StatusType.ERROR))
                }
            }

            // Passes the result on unless a non-empty list is already shown
            7 -> {
                val update = value as UiState
                // If the receiver list is null or empty, every result is posted; if it holds
                // items, only SuccessState is posted, so loading and error results do not replace
                // a shown list. The list is the one given at construction.
                if (update is SuccessState || (receiver as List<*>?).isNullOrEmpty()) {
                    (payload as CarsViewModel).carsState.post(update)
                }
            }

            // Records an exception thrown downstream before rethrowing it
            8 -> {
                // The shared ref receives the exception only when the downstream emit throws; the
                // exception is then rethrown unchanged.
                try {
                    (receiver as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (payload as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }

            // Skips the first value
            9 -> {
                // The counter lives in an IntRef so it persists across emits; for a, b, c, value a
                // raises it from 0 to 1 and b and c are forwarded. Once at 1 it is never changed
                // again.
                val skipped = receiver as Ref.IntRef
                val count = skipped.element
                if (count >= 1) {
                    (payload as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element = count + 1
                }
            }

            // Forwards values while the predicate holds, then aborts the flow
            10 -> {
                // The first value failing the predicate is not forwarded; the abort exception
                // carries this collector as its owner.
                val predicate = receiver as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (payload as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }

            // Stores the first matching value and aborts the flow
            11 -> {
                // Values that fail the predicate are dropped; the flow is aborted only after the
                // ref holds the match.
                val predicate = receiver as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (payload as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            // Built by the secondary constructor: action runs first, so if it throws, the value is
            // never forwarded.
            12 -> {
                val collector = receiver as FlowCollector<Any?>
                val action = payload as suspend (Any?) -> Unit
                action(value)
                collector.emit(value)
            }

            // The value may be any Number; toInt truncates, so a Long count is narrowed before the
            // check.
            13 -> emitStartOnce((value as Number).toInt())

            // Ripples for presses, state layer alpha for hover, focus and drag
            14 -> {
                val scope = payload as CoroutineScope
                val interaction = value as Interaction
                val instance = receiver as RippleIndicationInstance
                // A press starts a ripple in the payload scope, and release and cancel both remove
                // the ripple of the press they refer to.
                if (interaction is PressInteraction.Press) {
                    instance.addRipple(interaction, scope)
                } else if (interaction is PressInteraction.Release) {
                    instance.removeRipple(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    instance.removeRipple(interaction.press)
                } else {
                    // Non-press interactions update the state layer; the interactions list keeps
                    // arrival order, so its last item is the one shown.
                    val stateLayer = instance.stateLayer
                    val rippleAlpha = stateLayer.rippleAlpha
                    val interactions = stateLayer.interactions
                    val isHover = interaction is HoverInteraction.Enter
                    if (isHover) {
                        interactions.add(interaction)
                    } else if (interaction is HoverInteraction.Exit) {
                        interactions.remove(interaction.enter)
                    } else if (interaction is FocusInteraction.Focus) {
                        interactions.add(interaction)
                    } else if (interaction is FocusInteraction.Unfocus) {
                        interactions.remove(interaction.focus)
                    } else if (interaction is DragInteraction.Start) {
                        interactions.add(interaction)
                    } else if (interaction is DragInteraction.Stop) {
                        interactions.remove(interaction.start)
                    } else {
                        // Interactions of any other kind return here, leaving the list and the
                        // alpha unchanged.
                        if (interaction !is DragInteraction.Cancel) {
                            return
                        }
                        interactions.remove(interaction.start)
                    }
                    // With hover entered and then focus gained, focus is current; once focus ends,
                    // hover becomes current again.
                    val newInteraction = interactions.lastOrNull()
                    if (stateLayer.currentInteraction != newInteraction) {
                        if (newInteraction != null) {
                            // The target alpha comes from the interaction just received, so a
                            // hover enter, focus or drag start uses its own alpha and any other
                            // kind gives 0f.
                            val targetAlpha = if (isHover) {
                                rippleAlpha.value.hoveredAlpha
                            } else if (interaction is FocusInteraction.Focus) {
                                rippleAlpha.value.focusedAlpha
                            } else if (interaction is DragInteraction.Start) {
                                rippleAlpha.value.draggedAlpha
                            } else {
                                0.0f
                            }
                            // The incoming spec follows the new current interaction: hover keeps
                            // the default tween, while focus and drag start use a 45 ms linear
                            // tween.
                            var incomingSpec: AnimationSpec<Float> = DefaultTweenSpec
                            if (newInteraction !is HoverInteraction.Enter) {
                                if (newInteraction is FocusInteraction.Focus) {
                                    incomingSpec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                } else if (newInteraction is DragInteraction.Start) {
                                    incomingSpec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                }
                            }
                            scope.launch { stateLayer.animatedAlpha.animateTo(targetAlpha, incomingSpec) }
                        } else {
                            // With nothing left active, alpha returns to 0; the outgoing spec is
                            // picked from the interaction that was current.
                            val previous = stateLayer.currentInteraction
                            var outgoingSpec: AnimationSpec<Float> = DefaultTweenSpec
                            // This condition holds only when the previous interaction is a drag
                            // start, so only drags fade out over 150 ms; hover and focus use the
                            // default tween.
                            if (previous !is HoverInteraction.Enter && previous !is FocusInteraction.Focus &&
                                previous is DragInteraction.Start
                            ) {
                                outgoingSpec = TweenSpec(durationMillis = 150, easing = LinearEasing)
                            }
                            scope.launch { stateLayer.animatedAlpha.animateTo(0.0f, outgoingSpec) }
                        }
                        // currentInteraction changes only when the latest interaction differs, so
                        // repeated events with the same result launch no new animation.
                        stateLayer.currentInteraction = newInteraction
                    }
                }
            }

            // Shifts press positions, remembering each shifted press for its release or cancel
            15 -> {
                // For this case, payload is the source supplying the offset and the press map, and
                // receiver is the downstream collector.
                val source = payload as MappedInteractionSource
                val mappedPresses = source.mappedPresses
                val downstream = receiver as FlowCollector<Any?>
                var interaction = value as Interaction
                if (interaction is PressInteraction.Press) {
                    // The position is shifted by the source delta; a press at (100, 50) with a
                    // delta of (20, 10) becomes (80, 40).
                    val mapped = PressInteraction.Press(interaction.pressPosition - source.delta)
                    // The map is keyed by the original press, so a later release or cancel that
                    // refers to it can find the shifted press.
                    mappedPresses[interaction] = mapped
                    interaction = mapped
                } else if (interaction is PressInteraction.Cancel) {
                    val mapped = mappedPresses.remove(interaction.press)
                    // A cancel or release whose press was never mapped is forwarded unchanged;
                    // removal keeps the map limited to presses still in progress.
                    if (mapped != null) {
                        interaction = PressInteraction.Cancel(mapped)
                    }
                } else if (interaction is PressInteraction.Release) {
                    val mapped = mappedPresses.remove(interaction.press)
                    if (mapped != null) {
                        interaction = PressInteraction.Release(mapped)
                    }
                }
                // Every interaction is forwarded, and kinds other than press, release and cancel
                // pass through unchanged.
                downstream.emit(interaction)
            }

            // Marks the notification as read in the shown list
            16 -> {
                val update = value as UiState
                val state = (receiver as NotificationsViewModel).notificationsState
                if (update is SuccessState) {
                    // If the current state is not a SuccessState, the list starts empty, and the
                    // state becomes a SuccessState with no items.
                    val current = state.value as? SuccessState
                    val notifications = current?.data as List<NotificationDto>? ?: emptyList()
                    val read = payload as NotificationDto
                    // Items are matched by id, so every entry with the read notification's id is
                    // marked read and the rest are kept as they are.
                    val updated = notifications.map { dto ->
                        if (dto.id == read.id) dto.copy(isRead = true) else dto
                    }
                    // The new SuccessState is built from the list alone, so no message or code
                    // from the incoming result is carried over.
                    state.value = SuccessState(updated)
                }
            }

            else -> {
                // Every other caseIndex dispatches the event to the target held in payload through
                // the dispatcher held in receiver.
                val event = value as DispatchedEvent
                (receiver as EventDispatcher).dispatch(payload as EventTarget, event)
            }
        }
    }
}
