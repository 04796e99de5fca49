package app.wallet.credit

import androidx.navigation.NavController

internal class NavigateAction(private val navigator: NavController, private val index: Int) : Function0<Unit> {
    /**
     * Index 0 calls o(). Any other index opens the "menu_screen" route.
     */
    override fun invoke() { when (index) {
        0 -> navigator.o()
        // menu
        else -> navigator.n("menu_screen")
    } }
}
