/*
 * Turns an integer action code into a click handler for the violation report screen, so an
 * instance can be passed straight to onClick. Kinds 0 and 2 reset the view model, 3 cancels, and 4
 * clears the captured image. Any other kind validates the form and opens the confirm dialog; kind
 * 1 then submits. Every branch reads one snapshot of _uiState.value and writes changes back
 * through update.
 */
package violation

import kotlinx.coroutines.flow.update

class ViolationActionHandler(
    private val viewModel: ViolationReportViewModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        return when (kind) {
            0 -> {
                viewModel.resetState()
            }
            1 -> {
                val vm = viewModel
                val uiState = vm._uiState
                val currentUiState = uiState.value
                val selectedType = currentUiState.selectedViolationType
                // Uses id when it is set and falls back to _id only when id is null.
                val localSelectedViolationTypeId = selectedType?.id ?: selectedType?._id
                val currentPlate = currentUiState.carPlate

                // A plate and a type id are both needed; if either is missing, only an error
                // message is set and nothing is launched.
                if (currentPlate != null && localSelectedViolationTypeId != null) {
                    uiState.update { state ->
                        state.copy(showConfirmDialog = false)
                    }
                    // SubmitViolationReport gets currentUiState, the snapshot taken before the
                    // dialog was hidden, so showConfirmDialog is still true in that copy.
                    vm.launch(
                        SubmitViolationReport(
                            currentPlate,
                            currentUiState,
                            localSelectedViolationTypeId,
                            vm
                        ),
                        true
                    )
                } else {
                    uiState.update { state ->
                        state.copy(localErrorMessage = "اطلاعات ناقص است")
                    }
                }

                Unit
            }
            2 -> {
                viewModel.resetState()
            }
            3 -> {
                viewModel.cancel()
            }
            4 -> {
                viewModel._uiState.update { state ->
                    state.copy(capturedImage = null)
                }
            }
            else -> {
                val vm = viewModel
                val uiState = vm._uiState
                val currentUiState = uiState.value
                val selectedType = currentUiState.selectedViolationType
                val currentAmount = currentUiState.amount

                // With no type selected, only the message is set and the three error flags keep
                // their old values.
                if (selectedType == null) {
                    uiState.update { state ->
                        state.copy(localErrorMessage = "لطفاً نوع تخلف را انتخاب کنید")
                    }
                } else {
                    // Returns null for non-digit text or a value beyond the Long range.
                    val currentAmountLong = currentAmount.toLongOrNull()
                    // requiredImage and requiredDescription must be exactly true, so null means
                    // the item is optional.
                    val isImageMissingError =
                        selectedType.requiredImage == true && currentUiState.capturedImage == null
                    val isDescriptionMissingError =
                        selectedType.requiredDescription == true && currentUiState.description.isBlank()
                    // A null parse counts as 0, so "abc", "0", "-5" and an overflowing number all
                    // fail; "1500" passes.
                    val isAmountValidationError =
                        currentAmount.isBlank() || (currentAmountLong ?: 0L) <= 0L

                    // All three flags are written together, so a field fixed since the last
                    // attempt loses its error flag.
                    if (isImageMissingError || isDescriptionMissingError || isAmountValidationError) {
                        uiState.update { state ->
                            state.copy(
                                localErrorMessage = "لطفاً موارد مشخص شده را اصلاح کنید",
                                isAmountError = isAmountValidationError,
                                isDescriptionError = isDescriptionMissingError,
                                isImageError = isImageMissingError
                            )
                        }
                    } else {
                        // On success, the confirm dialog opens and the message is cleared; the
                        // field flags are left unchanged.
                        uiState.update { state ->
                            state.copy(
                                showConfirmDialog = true,
                                localErrorMessage = null
                            )
                        }
                    }
                }
            }
        }
    }
}
