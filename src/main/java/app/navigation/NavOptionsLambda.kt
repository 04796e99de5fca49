/*
 * Provides navigation option blocks and transition factories as one Function1 keyed by kind, with
 * a shared instance for each kind in the companion. What invoke expects in p1 depends on the kind:
 * a NavOptionsBuilder for navigate blocks, a PopUpToBuilder for popUpTo blocks, and nothing for
 * transition kinds, which ignore p1. Kinds 1, 5 and 7 pass other instances in as their popUpTo
 * block, so changing one kind can change how another kind behaves.
 */
package app.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// Each kind is a separate navigate, popUpTo or transition lambda.
class NavOptionsLambda(
    val kind: Int
) : Function1<Any, Any> {
    /**
     * Kinds 11 to 16 return an EnterTransition or an ExitTransition. Every other kind changes the
     * builder and returns Unit, and a p1 of the wrong builder type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        when (kind) {
            1 -> {
                val navOptions = p1 as NavOptionsBuilder
                // POPUP_TO_START is kind 0, which reaches the else branch and sets inclusive, so
                // the destination with id 0 is popped as well.
                navOptions.popUpTo(0, NavOptionsLambda.POPUP_TO_START as (PopUpToBuilder.() -> Unit))
                navOptions.launchSingleTop = true
            }
            2 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            3 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            5 -> {
                val navOptions = p1 as NavOptionsBuilder
                // WALLET_RECHARGE is kind 4, which is handled by the else branch, so the
                // wallet_recharge_screen entry itself is removed too. restoreState then brings
                // back any state saved for the target destination.
                navOptions.popUpTo("wallet_recharge_screen", NavOptionsLambda.WALLET_RECHARGE as (PopUpToBuilder.() -> Unit))
                navOptions.launchSingleTop = true
                navOptions.restoreState = true
            }
            // Kind 6 is the popUpTo block used by kind 7. It saves the state of the popped entries
            // so that a later navigate with restoreState can bring it back.
            6 -> {
                (p1 as PopUpToBuilder).saveState = true
            }
            7 -> {
                val navOptions = p1 as NavOptionsBuilder
                navOptions.launchSingleTop = true
                navOptions.restoreState = true
                // The home_screen entry stays on the stack because HOME_SCREEN does not set
                // inclusive.
                navOptions.popUpTo("home_screen", NavOptionsLambda.HOME_SCREEN as (PopUpToBuilder.() -> Unit))
            }
            8 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            9 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            10 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            11 -> {
                // Kinds 11 and 12 are not symmetric: entering fades in over 180 ms, while leaving
                // fades out over 160 ms.
                return fadeIn(animationSpec = tween(durationMillis = 180))
            }
            12 -> {
                return fadeOut(animationSpec = tween(durationMillis = 160))
            }
            13 -> {
                // Kinds 13 to 16 use the same 500 ms fade in both directions.
                return fadeIn(animationSpec = tween(durationMillis = 500))
            }
            14 -> {
                return fadeOut(animationSpec = tween(durationMillis = 500))
            }
            15 -> {
                return fadeIn(animationSpec = tween(durationMillis = 500))
            }
            16 -> {
                return fadeOut(animationSpec = tween(durationMillis = 500))
            }
            // Kinds 17 to 28, like kinds 2, 3 and 8 to 10, only set launchSingleTop, so navigating
            // to a destination already on top reuses that entry instead of adding a copy.
            17 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            18 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            19 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            20 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            21 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            22 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            23 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            24 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            25 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            26 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            27 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            28 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
            }
            else -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
        }
        return Unit
    }

    /**
     * There is one shared instance for each kind from 0 to 29. NAV_OPTION_28 is kind 29, which,
     * like POPUP_TO_START, reaches the else branch and expects a PopUpToBuilder.
     */
    companion object {
        val POPUP_TO_START = NavOptionsLambda(0)
        val POPUP_TO_HOME = NavOptionsLambda(1)
        val POPUP_TO_LOGIN = NavOptionsLambda(2)
        val POPUP_TO_MAIN = NavOptionsLambda(3)
        val WALLET_RECHARGE = NavOptionsLambda(4)
        val HOME_ROUTE = NavOptionsLambda(5)
        val HOME_SCREEN = NavOptionsLambda(6)
        val SETTINGS_ROUTE = NavOptionsLambda(7)
        val PROFILE_ROUTE = NavOptionsLambda(8)
        val PARKING_ROUTE = NavOptionsLambda(9)
        val CAR_ROUTE = NavOptionsLambda(10)
        val ENTER_SLIDE_FADE =
            NavOptionsLambda(11)
        val EXIT_SLIDE_FADE =
            NavOptionsLambda(12)
        val ENTER_PUSH =
            NavOptionsLambda(13)
        val EXIT_PUSH =
            NavOptionsLambda(14)
        val ENTER_MODAL =
            NavOptionsLambda(15)
        val EXIT_MODAL =
            NavOptionsLambda(16)
        val ENTER_FADE =
            NavOptionsLambda(17)
        val EXIT_FADE =
            NavOptionsLambda(18)
        val NAV_OPTION_18 =
            NavOptionsLambda(19)
        val NAV_OPTION_19 =
            NavOptionsLambda(20)
        val NAV_OPTION_20 =
            NavOptionsLambda(21)
        val NAV_OPTION_21 =
            NavOptionsLambda(22)
        val NAV_OPTION_22 =
            NavOptionsLambda(23)
        val NAV_OPTION_23 =
            NavOptionsLambda(24)
        val NAV_OPTION_24 =
            NavOptionsLambda(25)
        val NAV_OPTION_25 =
            NavOptionsLambda(26)
        val NAV_OPTION_26 =
            NavOptionsLambda(27)
        val NAV_OPTION_27 =
            NavOptionsLambda(28)
        val NAV_OPTION_28 =
            NavOptionsLambda(29)
    }
}
