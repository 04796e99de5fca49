package app.wallet.credit

import f7.v_2

internal class NavigateAction(private val navigator: v_2, private val index: Int) : Function0<Unit> {
    /**
     * Index 0 calls o(). Any other index opens the "menu_screen" route.
     */
    override fun invoke() { when (index) {
        0 -> navigator.o()
        // menu
        else -> navigator.n("menu_screen")
    } }
}
