/*
 * A single flow collector type does different work by kind. It starts or ends a text input session
 * when focus changes, counts how many dialogs, modals and sheets are open, runs a transform only
 * for the latest emitted value, or turns the first visible month of a list into epoch milliseconds
 * for a callback. The four untyped fields are cast separately in each branch, so callers must fill
 * them in the slots their kind expects.
 */
package app.ui.effects

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.CoreTextFieldKt
import app.calendar.DateFormatter
import app.flowscope.ChildCancelledError
import app.flowscope.LatestTransformBlock
import app.flowscope.LatestTransformFlow
import app.ranges.MonthRange
import app.ui.callbacks.EditCommandCallback
import app.ui.graph.Container
import app.ui.input.InputOptions
import app.ui.input.InputService
import app.ui.input.InputSession
import app.ui.nodes.FlagsHolder
import app.ui.routing.DepthRoute
import app.ui.routing.DialogClosed
import app.ui.routing.DialogDismissed
import app.ui.routing.DialogOpened
import app.ui.routing.ModalClosed
import app.ui.routing.ModalOpened
import app.ui.routing.SheetClosed
import app.ui.routing.SheetOpened
import app.ui.sheets.InputValueState
import java.time.LocalDate
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ReferralRoute(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A session starts only when the emitted value is true and the holder also reports
            // focus; every other combination goes to the else branch.
            0 -> {
                val focused = value as Boolean
                val focusState = first as FocusHolder
                val textFieldState = third as InputValueState
                if (focused && focusState.isFocused()) {
                    // Starts a new input session and remembers it on both the service and the holder.
                    val inputService = second as InputService
                    val currentValue = textFieldState.currentValue()
                    val imeOptions = fourth as InputOptions
                    val offsetMapping = textFieldState.offsetMapping
                    val editProcessor = focusState.editProcessor
                    val onValueChange = focusState.onValueChange
                    val onImeAction = focusState.onImeAction
                    // The reference is still empty when it goes into the edit callback. It is
                    // filled only after startInput returns and the session is built, which lets
                    // the callback reach that session later.
                    val sessionRef = ObjectRef<InputSession>()
                    val onEditCommand = EditCommandCallback(editProcessor, onValueChange, sessionRef, 6)
                    val platformService = inputService.platformService
                    platformService.startInput(currentValue, imeOptions, onEditCommand, onImeAction)
                    val session = InputSession(inputService, platformService)
                    inputService.currentSession.set(session)
                    sessionRef.element = session
                    focusState.inputSession = session
                    CoreTextFieldKt.d(
                        focusState,
                        currentValue,
                        offsetMapping,
                    )
                } else {
                    CoreTextFieldKt.c(focusState)
                }
            }
            1 -> {
                // Starts at 1 and ends as 0 only when no visibility flag changed. Each route moves
                // one counter by one, and any depth above zero counts as shown.
                var dialogDelta = 1
                val key = value as DepthRoute
                val dialogDepth = first as IntRef
                val modalDepth = second as IntRef
                val sheetDepth = third as IntRef
                // Dismissing a dialog lowers the same counter as closing one.
                when (key) {
                    is DialogOpened -> dialogDepth.element++
                    is DialogClosed -> dialogDepth.element--
                    is DialogDismissed -> dialogDepth.element--
                    is ModalOpened -> modalDepth.element++
                    is ModalClosed -> modalDepth.element--
                    is SheetOpened -> sheetDepth.element++
                    is SheetClosed -> sheetDepth.element--
                }

                val depths = fourth as FlagsHolder
                val dialogOpen = dialogDepth.element > 0
                val modalOpen = modalDepth.element > 0
                val sheetOpen = sheetDepth.element > 0
                var changedFlag = 0

                // Redraw only when one of the visibility flags actually changed.
                if (depths.dialogShown != dialogOpen) {
                    depths.dialogShown = dialogOpen
                    changedFlag = dialogDelta
                }
                if (depths.modalShown != modalOpen) {
                    depths.modalShown = modalOpen
                    changedFlag = dialogDelta
                }
                // If the sheet flag flips, dialogDelta stays 1. Otherwise it takes changedFlag.
                // For example, when only the dialog flag flips, changedFlag is 1 and is copied
                // back, so the holder is invalidated. When nothing flips, 0 is copied and no
                // redraw happens.
                if (depths.sheetShown != sheetOpen) {
                    depths.sheetShown = sheetOpen
                } else {
                    dialogDelta = changedFlag
                }
                if (dialogDelta != 0) {
                    Container.invalidate(depths)
                }
            }
            2 -> {
                // Cancels and awaits the previous child before launching one for the latest value.
                val jobHolder = first as ObjectRef<Job?>
                // Joining after the cancel makes the old child finish before the new one starts,
                // so two transforms never run at the same time.
                val previous = jobHolder.element
                if (previous != null) {
                    previous.cancel(
                        ChildCancelledError("Child of the scoped flow was cancelled"),
                    )
                    previous.join()
                }
                val scope = second as CoroutineScope
                // UNDISPATCHED runs the new block on the caller's thread until it first suspends.
                // The job is stored so that the next emission can cancel it.
                jobHolder.element =
                    scope.launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block =
                            LatestTransformBlock(
                                third as LatestTransformFlow,
                                fourth as FlowCollector<Any?>,
                                value,
                                null,
                            ),
                    )
            }
            else -> {
                val monthState = first as LazyListState
                // List items run twelve per year from the range's start year, so index 14 gives
                // month 3 of the year after the start year.
                val visibleMonth = monthState.firstVisibleItemIndex % 12 + 1
                val visibleYear = (monthState.firstVisibleItemIndex / 12) + (fourth as MonthRange).start
                val selectedDate = LocalDate.of(visibleYear, visibleMonth, 1)
                // Only the first day of the visible month is formatted, and its epoch milliseconds
                // go to the callback held in second.
                val millis = (third as DateFormatter).format(selectedDate).epochMillis
                (second as Function1<Long, Unit>).invoke(millis)
            }
        }
    }
}
