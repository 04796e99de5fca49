/*
 * Holds four shared navigation-option lambdas: HOME and LOGIN_AFTER_SPLASH configure a
 * NavOptionsBuilder and pass LOGIN or REGISTRATION as their popUpTo block.
 */
package app.auth

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// Kinds 0 and 2 make a popUpTo inclusive; kinds 1 and 3 pop up to the login or registration screen.
class NavigationActions private constructor(private val kind: Int) :
    (Any) -> Unit {
    /**
     * The casts are unchecked, so a builder of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (p1 as PopUpToBuilder).inclusive = true
            // HOME pops the back stack up to and including login_screen.
            1 -> (p1 as NavOptionsBuilder).popUpTo("login_screen", LOGIN)
            2 -> (p1 as PopUpToBuilder).inclusive = true
            else -> (p1 as NavOptionsBuilder).popUpTo("registration_screen", REGISTRATION)
        }
    }

    companion object {
        val LOGIN: NavigationActions = NavigationActions(0)
        val HOME: NavigationActions = NavigationActions(1)
        val REGISTRATION: NavigationActions = NavigationActions(2)
        val LOGIN_AFTER_SPLASH: NavigationActions = NavigationActions(3)
    }
}
