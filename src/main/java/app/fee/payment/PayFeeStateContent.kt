/*
 * Chooses what the pay-fee screen shows for one PayFeeUiState. FeeCalculated shows the details
 * content and clears the caller's eventFlow flag. LoadingState always shows a centered spinner.
 * Every other state shows an empty centered box, with a spinner only while isLoading is true.
 */
package app.fee.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.theme.BrandColors
import ir.ralbeto.app.screens.fee.PayFeeDetailsContent

@androidx.compose.runtime.Composable
internal fun PayFeeStateContent(
    state: PayFeeUiState,
    eventFlow: MutableState<Boolean>,
    navController: NavController,
    viewModel: PayFeeViewModel,
    isLoading: State<Boolean>
) {
    when (state) {
        is FeeCalculated -> {
            // The effect is keyed on the state, so the flag is reset again only when a different
            // FeeCalculated value arrives, not on every recomposition.
            LaunchedEffect(state) {
                eventFlow.value = false
            }
            PayFeeDetailsContent(
                navController = navController,
                feeState = state,
                viewModel = viewModel,
            )
        }
        is LoadingState -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = BrandColors.accentColor
                )
            }
        }
        else -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Reading isLoading.value here makes this branch recompose whenever the loading
                // flag changes.
                if (isLoading.value) {
                    CircularProgressIndicator(
                        color = BrandColors.accentColor
                    )
                }
            }
        }
    }
}
