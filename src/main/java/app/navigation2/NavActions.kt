/*
 * Configures Navigation builders from one Function1 body, chosen by an integer kind. Some kinds
 * mark a PopUpToBuilder inclusive, some pop the back stack through a NavOptionsBuilder, and most
 * set a NavArgumentBuilder's type and default. Popping kinds nest: they pass another shared
 * instance as the popUpTo block, so kind 1 pops to id 0 using kind 0's inclusive flag. A caller
 * must pass the builder class its kind expects, or the cast throws ClassCastException.
 */
package app.navigation2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

/**
 * Shared navigation option and argument builders, one instance per [kind].
 */
class NavActions(arity: Int, val kind: Int) : Lambda<Unit>(arity), Function1<Any, Unit> {

    /**
     * The argument is typed Any so that one class can serve all three builder types; only the kind
     * decides which cast is made.
     */
    override fun invoke(builder: Any) {
        // An unlisted kind falls to the else branch, which assumes a NavOptionsBuilder and sets
        // launchSingleTop; every kind from 0 to 21 has its own branch.
        when (kind) {
            // Declares an integer argument defaulting to -1, which makes the argument optional
            // when navigating.
            13  -> (builder as NavArgumentBuilder).apply {
                type = NavType.IntType
                defaultValue = -1
            }
            // ── NavOptionsBuilder / PopUpToBuilder ─────────────────────────────
            0   -> (builder as PopUpToBuilder).inclusive = true
            // Runs kind 0 as the popUpTo block, so the destination with id 0 is removed along with
            // everything above it.
            1   -> (builder as NavOptionsBuilder).popUpTo(0, NAV_ACTION_0)                 // pop the whole back stack
            19  -> (builder as PopUpToBuilder).inclusive = true
            // Same shape as kind 1, but the inclusive flag comes from LOGIN_ROUTE_ACTION (kind 19)
            // instead of kind 0.
            20  -> (builder as NavOptionsBuilder).popUpTo(0, LOGIN_ROUTE_ACTION)           // pop the whole back stack
            16  -> (builder as PopUpToBuilder).inclusive = true
            // If "splash_screen" is on the back stack, kind 16 makes the pop inclusive, so splash
            // and everything above it go before the redirect target is pushed.
            17  -> (builder as NavOptionsBuilder).popUpTo("splash_screen", SPLASH_ROUTE_ACTION)
            // ── NavArgumentBuilder ─────────────────────────────────────────────
            2   -> (builder as NavArgumentBuilder).apply {
                // Kinds 2–5 are identical optional string arguments with an empty default, the
                // same fallback CarInfoRoute uses when it reads p1–p4.
                type = NavType.StringType
                defaultValue = ""
            }
            3   -> (builder as NavArgumentBuilder).apply {
                type = NavType.StringType
                defaultValue = ""
            }
            4   -> (builder as NavArgumentBuilder).apply {
                type = NavType.StringType
                defaultValue = ""
            }
            5   -> (builder as NavArgumentBuilder).apply {
                type = NavType.StringType
                defaultValue = ""
            }
            6   -> (builder as NavArgumentBuilder).apply {
                type = NavType.StringType
                defaultValue = "plate"
            }
            // Kinds 7–11 set only a type with no default, so a route declaring them needs the
            // value supplied whenever it is navigated to.
            7   -> (builder as NavArgumentBuilder).type = NavType.IntType
            8   -> (builder as NavArgumentBuilder).type = NavType.IntType
            9   -> (builder as NavArgumentBuilder).type = NavType.IntType
            10  -> (builder as NavArgumentBuilder).type = NavType.IntType
            11  -> (builder as NavArgumentBuilder).type = NavType.StringType
            12  -> (builder as NavArgumentBuilder).apply {
                type = NavType.LongType
                defaultValue = 0L
            }
            // The null default is valid only because nullable is set to true; kind 18 repeats this
            // shape.
            14  -> (builder as NavArgumentBuilder).apply {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }
            15  -> (builder as NavArgumentBuilder).apply {
                type = NavType.BoolType
                defaultValue = true
            }
            18  -> (builder as NavArgumentBuilder).apply {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }
            21  -> (builder as NavArgumentBuilder).apply {
                type = NavType.BoolType
                defaultValue = false
            }
            else -> (builder as NavOptionsBuilder).launchSingleTop = true
        }
    }

    /**
     * Instances hold no state beyond kind, so these singletons are shared across routes; arity 1
     * matches the one-argument invoke.
     */
    companion object {
        // ── Shared instances, one per kind ──
        val NAV_ACTION_0          = NavActions(1, 0)
        /**
         * AuthRedirectCoroutine passes this instance when it sends a signed-out user to login.
         */
        val NAV_ACTION_1          = NavActions(1, 1)
        val NAV_ACTION_2          = NavActions(1, 2)
        val NAV_ACTION_3          = NavActions(1, 3)
        val NAV_ACTION_4          = NavActions(1, 4)
        val NAV_ACTION_5          = NavActions(1, 5)
        val NAV_ACTION_6          = NavActions(1, 6)
        val NAV_ACTION_7          = NavActions(1, 7)
        val NAV_ACTION_8          = NavActions(1, 8)
        val NAV_ACTION_9          = NavActions(1, 9)
        val NAV_ACTION_10         = NavActions(1, 10)
        val NAV_ACTION_11         = NavActions(1, 11)
        val NAV_ACTION_12         = NavActions(1, 12)
        val NAV_ACTION_13         = NavActions(1, 13)
        val NAV_ACTION_14         = NavActions(1, 14)
        val NAV_ACTION_15         = NavActions(1, 15)
        val NAV_ACTION_18         = NavActions(1, 18)
        val NAV_ACTION_20         = NavActions(1, 20)
        val NAV_ACTION_21         = NavActions(1, 21)
        /**
         * SPLASH_ROUTE_ACTION (16) and LOGIN_ROUTE_ACTION (19) serve only as inclusive popUpTo
         * blocks for kinds 17 and 20. HOME_ROUTE_ACTION (17) is the one AuthRedirectCoroutine uses
         * for ready-state redirects.
         */
        val SPLASH_ROUTE_ACTION   = NavActions(1, 16)
        val HOME_ROUTE_ACTION     = NavActions(1, 17)
        val LOGIN_ROUTE_ACTION    = NavActions(1, 19)
    }
}
