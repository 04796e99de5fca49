/*
 * Receives UiState values from a flow and stores each one in a GroupViewModel state holder chosen
 * by kind. Kinds 3 and 4 only store the value. Every other kind also turns a success or an error
 * into a one-shot event on the view model's eventChannel, and a success then reloads members with
 * loadMembers(false).
 */
package app.ui.groups

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import kotlinx.coroutines.flow.FlowCollector

class MembershipRequestCollector(
    val viewModel: GroupViewModel,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Generic type arguments are not checked, but any value that is not a UiState, null
        // included, throws here.
        val uiState = value as UiState<Nothing>
        if (kind == 3) {
            viewModel.detailErrorState.value = uiState
            return
        }
        if (kind == 4) {
            viewModel.groupErrorState.value = uiState
            return
        }
        handleEvent(uiState)
    }

    private suspend fun handleEvent(uiState: UiState<Nothing>) {
        val eventFlow = viewModel.eventChannel
        // The state is stored before any event is emitted, so anyone reading the holder after the
        // event sees the new value. Kinds other than 0, 1 and 2 write to submitState.
        when (kind) {
            0 -> viewModel.ruleState.value = uiState
            1 -> viewModel.requestErrorState.value = uiState
            2 -> viewModel.joinState.value = uiState
            else -> viewModel.submitState.value = uiState
        }
        // A LoadingState only updates the holder above and sends no event.
        when (uiState) {
            is LoadingState -> {
            }

            is SuccessState -> {
                when (kind) {
                    // Kinds 0, 2 and the default send the server message through firstNonBlank,
                    // with fixed fallback text as the second argument.
                    0 -> eventFlow.emit(
                        CancelSuccessEvent(
                            GroupViewModel.firstNonBlank(
                                uiState.message,
                                "درخواست عضویت لغو شد"
                            )
                        )
                    )

                    1 -> {
                        // Kind 1 has no fallback text. If the message is null, or blank after
                        // trimming, no JoinSuccessState is sent.
                        val trim: String = uiState.message?.trim() ?: ""
                        if (trim.isNotBlank()) {
                            eventFlow.emit(JoinSuccessState(trim))
                        }
                    }

                    2 -> eventFlow.emit(
                        LeaveSuccessState(
                            GroupViewModel.firstNonBlank(
                                uiState.message, "از گروه خارج شدید"
                            )
                        )
                    )

                    else -> eventFlow.emit(
                        UpdateSuccess(
                            GroupViewModel.firstNonBlank(
                                uiState.message,
                                "تغییرات عضویت با موفقیت ثبت شد"
                            )
                        )
                    )
                }
                // Runs after every success, including a kind 1 success that sent no event.
                viewModel.loadMembers(false)
            }

            is ErrorState -> {
                // The error message is forwarded unchanged, and members are not reloaded.
                eventFlow.emit(MembershipErrorState(uiState.message))
            }
        }
    }
}
