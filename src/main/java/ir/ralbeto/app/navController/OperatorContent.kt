package ir.ralbeto.app.navController

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * The older operator screens' content: their own navigation controller, the theme flag their
 * graph can change, and the payment state the fee and wallet screens share, around [NavGraph].
 */
@Composable
fun OperatorContent() {
    val navController = rememberNavController()
    var darkTheme by rememberSaveable { mutableStateOf(false) }
    val paymentSharedViewModel: PaymentSharedViewModel = hiltViewModel()
    RalbeToTheme(isDarkTheme = darkTheme) {
        NavGraph(navController, darkTheme, { darkTheme = it }, paymentSharedViewModel)
    }
}
