/*
 * Delegates to AddCreditTopBar with the same NavController and adds no layout or state of its own.
 */
package app.wallet.credit

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.ralbeto.app.screens.wallet.AddCreditTopBar

@Composable
fun AddCreditTopBarContent(navController: NavController) {
    AddCreditTopBar(navController)
}
