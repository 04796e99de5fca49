package app.navigation

import f7.n0_2
import navigation.NavConfigurer
import navigation.NavActionLambda

/**
 * Navigation callback that opens a screen or pops the back stack, depending on [actionType].
 */
internal class NavigationAction(
    private val navigator: n0_2,
    private val actionType: Int
) : () -> Unit {

    override fun invoke() {
        // actionType values are sparse, and any value not listed below falls to the else branch.
        when (actionType) {
            0 -> {
                navigator.m("faq_screen", NavOptionsLambda.CAR_ROUTE)
            }
            5 -> {
                navigator.m("notifications_screen", NavOptionsLambda.ENTER_MODAL)
            }
            // Cases 5, 6 and 7 open the same route and differ only in the options passed.
            6 -> {
                navigator.m("notifications_screen", NavOptionsLambda.NAV_OPTION_21)
            }
            7 -> {
                navigator.m("notifications_screen", NavOptionsLambda.NAV_OPTION_27)
            }
            8 -> {
                navigator.m("parking_geofence_debug_screen", NavOptionsAction.optionSlot0)
            }
            9 -> {
                navigator.m("my_groups_screen", NavOptionsAction.optionSlot16)
            }
            13 -> {
                navigator.m("login_screen", NavActionLambda.NavigateOnboarding)
            }
            14 -> {
                navigator.m("device_verification_screen", NavActionLambda.NavigateSplash)
            }
            // Cases 14 and 15 share a route and differ only in their options.
            15 -> {
                navigator.m("device_verification_screen", NavActionLambda.NavigateDeviceVerification)
            }
            22 -> {
                navigator.m("change_password_screen", NavConfigurer.navigateSingleTop)
            }
            23 -> {
                navigator.m("active_devices_screen", NavConfigurer.navigateNoRestore)
            }

            27 -> {
                navigator.m("wallet_recharge_screen", NavConfigurer.walletRechargeIntro)
            }
            else -> {
                // Reached by every unlisted actionType, such as 1 to 4 or 10 to 12.
                navigator.o()
            }
        }
    }
}
