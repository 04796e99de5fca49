package app.wallet.credit

import androidx.compose.runtime.Composable
import app.navigation.NavController2
import ir.ralbeto.app.screens.wallet.AddCreditTopBar

/**
 * Delegates entirely to AddCreditTopBar and adds no layout or state.
 */
@Composable
fun AddCreditTopBarContent(navController: NavController2) {
    AddCreditTopBar(navController)
}
