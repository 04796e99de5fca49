package ir.ralbeto.app.screens.services

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.core2.navigateToDeepLink
import app.services.DiscountButtonLambda
import app.services.VoucherInquiryUiState
import app.services.VoucherViewModel

/**
 * The voucher inquiry page under its top bar: the voucher id, the search button (locked while
 * offline or loading), the error of the last search and the voucher found.
 */
@Composable
fun VoucherInquiryScaffoldLambda(
    navController: NavController,
    uiState: State<VoucherInquiryUiState>,
    topBarState: State<Boolean>,
    showError: State<Boolean>,
    viewModel: VoucherViewModel,
    voucherCode: MutableState<String>,
    focusManager: FocusManager,
    isOnline: State<Boolean>,
    isLoading: State<Boolean>,
) {
    Scaffold(
        topBar = { if (topBarState.value) VoucherInquiryTopBar(navController, uiState.value.iconMap) },
        containerColor = Color.White
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                value = voucherCode.value, onValueChange = { voucherCode.value = it },
                label = { Text("شناسه تخفیف") }, singleLine = true, modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = { focusManager.clearFocus(); viewModel.applyDiscountCode(voucherCode.value) },
                enabled = isOnline.value && !isLoading.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (isLoading.value) CircularProgressIndicator(Modifier.size(20.dp)) else with(DiscountButtonLambda()) { invoke() }
            }
            uiState.value.localError?.let { Text(it, color = Color.Red) }
            uiState.value.voucher?.let { VoucherLegacyDetailCard(it) }
        }
    }
}

/** The top bar's back button. */
@Composable
fun NavigationIconLambda(navController: NavController, iconMap: Map<String, String>) {
    IconButton(onClick = { navController.popBackStack() }) {
        DynamicIcon("ArrowBack", iconMap, Icons.AutoMirrored.Filled.ArrowBack, "Back", Modifier.size(24.dp), Color.Black)
    }
}

/** The top bar's side-menu button. */
@Composable
fun TopBarNavigationLambda(navController: NavController, iconMap: Map<String, String>) {
    val context = LocalContext.current
    IconButton(onClick = { navigateToDeepLink(navController, context, "menu_screen") }) {
        DynamicIcon("Menu", iconMap, Icons.Filled.Menu, "Menu", Modifier.size(24.dp), Color.Black)
    }
}
