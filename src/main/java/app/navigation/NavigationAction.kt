/*
 * Maps a fixed integer action code to a single navigation step on the given controller. A set of
 * codes each open one route with a shared options lambda, and every other code pops the back
 * stack. The instance is itself a no-argument function, so it can be handed directly to a click
 * handler. Because the code is fixed at construction, each instance always performs the same step.
 */
package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import navigation.NavConfigurer
import navigation.NavActionLambda

/**
 * Navigation callback that opens a screen or pops the back stack, depending on [actionType].
 */
internal class NavigationAction(
    private val navigator: NavHostController,
    private val actionType: Int
) : () -> Unit {

    override fun invoke() {
        // Codes are sparse. Any value not listed, such as 1 through 4 or a negative number, falls
        // through to the else branch and pops the back stack instead of failing.
        when (actionType) {
            0 -> {
                navigator.navigate("faq_screen", NavOptionsLambda.CAR_ROUTE.options())
            }
            // Codes 5, 6 and 7 all open the notifications route and differ only in the options
            // lambda passed with it.
            5 -> {
                navigator.navigate("notifications_screen", NavOptionsLambda.ENTER_MODAL.options())
            }
            6 -> {
                navigator.navigate("notifications_screen", NavOptionsLambda.NAV_OPTION_21.options())
            }
            7 -> {
                navigator.navigate("notifications_screen", NavOptionsLambda.NAV_OPTION_27.options())
            }
            8 -> {
                navigator.navigate("parking_geofence_debug_screen", NavOptionsAction.optionSlot0.options())
            }
            9 -> {
                navigator.navigate("my_groups_screen", NavOptionsAction.optionSlot16.options())
            }
            13 -> {
                navigator.navigate("login_screen", NavActionLambda.NavigateOnboarding.options())
            }
            14 -> {
                navigator.navigate("device_verification_screen", NavActionLambda.NavigateSplash.options())
            }
            15 -> {
                navigator.navigate("device_verification_screen", NavActionLambda.SingleTopOptions1.options())
            }
            22 -> {
                navigator.navigate("change_password_screen", NavConfigurer.singleTop.options())
            }
            23 -> {
                navigator.navigate("active_devices_screen", NavConfigurer.secondSingleTop.options())
            }

            27 -> {
                navigator.navigate("wallet_recharge_screen", NavConfigurer.popUpToWalletRechargeIntro.options())
            }
            else -> {
                // The Boolean that popBackStack returns, telling whether anything was popped, is
                // discarded here.
                navigator.popBackStack()
            }
        }
    }
}

// The shared option lambdas, typed for navigate.
@Suppress("UNCHECKED_CAST")
private fun Any.options() = this as NavOptionsBuilder.() -> Unit
