/*
 * Renders the authentication bottom sheet as a composable function object, choosing the visible
 * step from the Binding value in yearInput and animating between steps. Every input comes in
 * through the constructor. The MutableState and State values are read inside invoke, so changes to
 * the step, the entered fields, the loading flags or uiState recompose the sheet. Step callbacks
 * are given the same MutableState objects the sheet reads, so anything they write shows on the
 * next recomposition.
 */
package app.ui.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.actions.StateUpdateAction
import app.ui.actions.StateValueAction
import app.ui.callbacks.ViewModelAction
import app.core.platform.LoadingState
import app.core.platform.UiState
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.features.auth.screens.ActionStep
import ir.ralbeto.app.ui.features.auth.screens.ConfirmStep
import ir.ralbeto.app.ui.features.auth.screens.InputStep
import ir.ralbeto.app.ui.features.auth.screens.IntroStep
import ir.ralbeto.app.ui.features.auth.screens.StepHeader
import kotlin.jvm.internal.Lambda

/**
 * Bottom sheet that walks through the authentication steps held in [yearInput].
 */
class BirthDateSheet(private val binding: (Boolean) -> Unit, private val action: AuthViewModel, private val index: () -> Unit, private val copy: State<Dp>, private val isSubmitEnabled: Boolean, private val birthDate: State<Dp>, private val yearInput: MutableState<Binding>, private val dayInput: Boolean, private val isVisible: MutableState<String>, private val state: String, private val step: FormState, private val failure: List<String>, private val year: MutableState<String>, private val month: MutableState<String>, private val day: MutableState<String>, private val isLoading: MutableState<Boolean>, private val uiState: State<UiState>, private val isEnabled: MutableState<Boolean>, private val initialValue: State<String>, private val errorMessage: Boolean, private val resultMessage: MutableState<String>) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The composer and int arguments are not read by the body.
     */
    @Composable
    override fun invoke(composer: Composer, frame: Int) {
        // This is built anew on each composition and given to BaseBottomSheet with the index
        // callback and the value 0. Step 3 builds a second SheetDismissAction with the sheet's own
        // dismissSheet and 1.
        val dismissAction = SheetDismissAction(action, index, 0)
        val sheetHeight = copy.value
        // Height is read from copy on each composition, so a new value resizes the sheet. Inside,
        // the column is capped at birthDate's height and animates size changes over 320 ms.
        // dismissSheet is the callback BaseBottomSheet hands to its content, and steps 0 and 3 use
        // it.
        BaseBottomSheet(dismissAction, height = sheetHeight, onStateChange = binding) { dismissSheet ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize(tween(320))
                    .heightIn(max = birthDate.value)
                    .padding(
                        start = if (isSubmitEnabled) 18.dp else 20.dp,
                        end = if (isSubmitEnabled) 18.dp else 20.dp,
                        bottom = 6.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fixed 6 dp top gap. With isSubmitEnabled set, the layout is tighter elsewhere:
                // 18 dp instead of 20 dp side padding, and 8 dp instead of 10 dp under the header.
                Spacer(modifier = Modifier.height(6.dp))
                // The header appears only for the INTRO constant; every other step gets a 4 dp gap
                // in its place.
                if (yearInput.value == Binding.INTRO) {
                    StepHeader(isSubmitEnabled)
                    Spacer(modifier = Modifier.height(if (isSubmitEnabled) 8.dp else 10.dp))
                } else {
                    Spacer(modifier = Modifier.height(4.dp))
                }
                // The lambda draws currentStep rather than yearInput.value, because during a
                // transition AnimatedContent composes the outgoing step with its old value while
                // the incoming one appears.
                AnimatedContent(
                    targetState = yearInput.value,
                    transitionSpec = StepTransitionSpec.instance,
                    label = "auth_step_content"
                ) { currentStep ->
                    // Steps are told apart by their position in Binding
                    when (currentStep.ordinal) {
                        // Ordinal 0 is the intro. Its focus callback is remembered per yearInput
                        // object, so recomposition keeps the same instance.
                        0 -> IntroStep(
                            modifier = Modifier.fillMaxWidth(),
                            compact = isSubmitEnabled,
                            focus = remember(yearInput) { StateUpdateAction(yearInput, 5) },
                            onDismiss = dismissSheet
                        )

                        1 -> {
                            // True while uiState holds a LoadingState, checked by type rather than
                            // by value.
                            val isNationalCodeLoading = uiState.value is LoadingState
                            val nationalCode = isVisible.value
                            val onNationalCodeChange = remember(isVisible) { StateValueAction(isVisible, 3) }
                            val loading = isLoading.value
                            val enabled = isEnabled.value
                            val error = initialValue.value
                            val onBack = remember(yearInput) { StateUpdateAction(yearInput, 6) }
                            val onNext = remember(yearInput) { StateUpdateAction(yearInput, 7) }
                            // Unlike the other callbacks, this one is not remembered, so a new
                            // NationalCodeNextAction is built on each composition of this step. It
                            // receives the year, month and day states along with the flags and the
                            // national code state.
                            val onSubmit = NationalCodeNextAction(
                                errorMessage, step, action, isEnabled, isLoading, year, month, day, isVisible
                            )
                            InputStep(
                                Modifier.fillMaxWidth(), isSubmitEnabled, dayInput, isNationalCodeLoading,
                                nationalCode, onNationalCodeChange, state, loading, enabled, error,
                                onBack, onNext, onSubmit
                            )
                        }

                        // Ordinal 2 shows the birth date held in year, month and day, together
                        // with step and failure.
                        2 -> {
                            val yearValue = year.value
                            val monthValue = month.value
                            val dayValue = day.value
                            val error = initialValue.value
                            val onBack = remember(yearInput) { StateUpdateAction(yearInput, 8) }
                            // Keyed on all five state objects, so the confirm action is rebuilt
                            // only when one of them is replaced, not when their values change.
                            val onConfirm = remember(year, month, day, isLoading, yearInput) {
                                BirthDateSubmitAction(year, month, day, isLoading, yearInput)
                            }
                            ConfirmStep(
                                Modifier.fillMaxWidth(), isSubmitEnabled, yearValue, monthValue, dayValue,
                                error, step, failure, onBack, onConfirm
                            )
                        }

                        // Ordinals 3 and 4 share ActionStep and differ by the Boolean flag and
                        // their action. Ordinal 3 closes through SheetDismissAction with
                        // dismissSheet.
                        3 -> ActionStep(
                            Modifier.fillMaxWidth(), isSubmitEnabled, true, resultMessage.value,
                            initialValue.value, SheetDismissAction(action, dismissSheet, 1)
                        )

                        // Ordinal 4 goes through ViewModelAction with resultMessage, isEnabled and
                        // yearInput. Any Binding constant past ordinal 4 falls to the empty branch
                        // and shows nothing below the header or gap.
                        4 -> ActionStep(
                            Modifier.fillMaxWidth(), isSubmitEnabled, false, resultMessage.value,
                            initialValue.value, ViewModelAction(action, resultMessage, isEnabled, yearInput, 10, false)
                        )

                        else -> {}
                    }
                }
            }
        }
    }
}
