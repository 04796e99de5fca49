package app.profile.ui

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// Option 0 marks popUpTo as inclusive; any other option pops the back stack up to id 0.
internal class NavigationOptions(private val option: Int) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (option) {
            0 -> {
                // Throws ClassCastException unless the receiver is a PopUpToBuilder.
                val popUpTo = receiver as PopUpToBuilder
                popUpTo.inclusive = true
            }
            else -> {
                // Throws ClassCastException unless the receiver is a NavOptionsBuilder.
                val navigate = receiver as NavOptionsBuilder
                navigate.popUpTo(0, POP_UP_TO_INCLUSIVE)
            }
        }
    }

    companion object {
        @JvmField
        val POP_UP_TO_INCLUSIVE = NavigationOptions(0)

        @JvmField
        val CLEAR_BACK_STACK = NavigationOptions(1)
    }
}
