/*
 * Navigation options that pop the back stack through the home_screen entry, inclusive.
 */
package app.ui.settings

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

private val popUpToAction: PopUpToBuilder.() -> Unit = {
    inclusive = true
}

val navigateHomeAction: NavOptionsBuilder.() -> Unit = {
    popUpTo("home_screen", popUpToAction)
}
