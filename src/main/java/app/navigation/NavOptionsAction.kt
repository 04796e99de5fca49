/*
 * Applies fixed navigation options to a builder passed as Any, with the behavior chosen by kind.
 * Kinds 4 and 17 expect a PopUpToBuilder and set inclusive to true or false. Kinds 5 and 18 expect
 * a NavOptionsBuilder, pop to destination id 0 or to "home_screen", and set single-top. Every
 * other kind only sets single-top on a NavOptionsBuilder.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class NavOptionsAction(arity: Int, private val kind: Int) : (Any) -> Unit {
    /**
     * There are nineteen shared instances, one for each kind from 0 to 18, and callers pick
     * behavior by which instance they pass.
     */
    companion object {
        val optionSlot0 = NavOptionsAction(1, 0)
        val optionSlot1 = NavOptionsAction(1, 1)
        val optionSlot2 = NavOptionsAction(1, 2)
        val optionSlot3 = NavOptionsAction(1, 3)
        val optionSlot4 = NavOptionsAction(1, 4)
        val optionSlot5 = NavOptionsAction(1, 5)
        val optionSlot6 = NavOptionsAction(1, 6)
        val optionSlot7 = NavOptionsAction(1, 7)
        val optionSlot8 = NavOptionsAction(1, 8)
        val optionSlot9 = NavOptionsAction(1, 9)
        val optionSlot10 = NavOptionsAction(1, 10)
        val optionSlot11 = NavOptionsAction(1, 11)
        val optionSlot12 = NavOptionsAction(1, 12)
        val optionSlot13 = NavOptionsAction(1, 13)
        val optionSlot14 = NavOptionsAction(1, 14)
        val optionSlot15 = NavOptionsAction(1, 15)
        val optionSlot16 = NavOptionsAction(1, 16)
        val optionSlot17 = NavOptionsAction(1, 17)
        val optionSlot18 = NavOptionsAction(1, 18)
    }

    /**
     * The cast must match the kind: passing a NavOptionsBuilder for kind 4 or 17, or a
     * PopUpToBuilder for any other kind, throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (kind) {
            4 -> {
                val builder = value as PopUpToBuilder
                builder.inclusive = true
            }

            5 -> {
                val builder = value as NavOptionsBuilder
                // Because inclusive is true, destination id 0 is popped as well, so the new screen
                // starts on a cleared stack.
                builder.popUpTo(0) { inclusive = true }
                builder.launchSingleTop = true
            }

            17 -> {
                val builder = value as PopUpToBuilder
                builder.inclusive = false
            }

            18 -> {
                val builder = value as NavOptionsBuilder
                // With inclusive false, "home_screen" stays and the new destination goes on top of
                // it; single-top stops a duplicate copy when that destination is already on top.
                builder.popUpTo("home_screen") { inclusive = false }
                builder.launchSingleTop = true
            }

            else -> {
                val builder = value as NavOptionsBuilder
                builder.launchSingleTop = true
            }
        }
    }
}
