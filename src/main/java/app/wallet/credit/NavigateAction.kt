package app.wallet.credit

import androidx.navigation.NavController

internal class NavigateAction(private val navigator: NavController, private val index: Int) : Function0<Unit> {
    /**
     * Index 0 goes back. Any other index opens the "menu_screen" route.
     */
    override fun invoke() { when (index) {
        0 -> navigator.popBackStack()
        // menu
        else -> navigator.navigate("menu_screen")
    } }
}
