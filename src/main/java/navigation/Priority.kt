package navigation

import androidx.navigation.NavOptionsBuilder

/** Navigation options of the car screens' way back to the garage when their car is gone. */
object Priority {
    /** Back to the garage from car traffic: the screens above the garage leave the stack. */
    val carTrafficFallback: NavOptionsBuilder.() -> Unit = {
        popUpTo("cars_screen")
        launchSingleTop = true
    }

    /** Back to the garage from car violations, the same way. */
    val carViolationsFallback: NavOptionsBuilder.() -> Unit = {
        popUpTo("cars_screen")
        launchSingleTop = true
    }
}
