/*
 * Stores the full argument list of one composable navigation call so that invoke(composer,
 * changed) can replay it later. Kind 0 replays SetupNavGraph with app preferences, the auth view
 * model and pending-navigation callbacks. Kind 1 replays the library NavHost with its layout and
 * transition arguments. Both argument sets share the same untyped fields, so each secondary
 * constructor decides which value goes into which slot, and invoke casts the slots back in that
 * same order. The changed value given to invoke is ignored; the stored changedBits and
 * defaultsBits are used instead.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ParkingOpenRequest
import ir.ralbeto.app.PendingNavigation
import ir.ralbeto.app.ui.navigation.SetupNavGraph

/**
 * Fields are typed Any so that both argument sets fit in one class. A slot's name matches its
 * content only for kind 1, and a slot read under the wrong kind throws ClassCastException in
 * invoke.
 */
class NavHostLambda private constructor(
    val kind: Int,
    val navController: NavHostController,
    val startRoute: String,
    val modifier: Any,
    val contentAlignment: Any,
    val route: Any?,
    val enterTransition: Any,
    val exitTransition: Any,
    val popEnterTransition: Any,
    val popExitTransition: Any,
    val sizeTransform: Any?,
    val changedBits: Int,
    val defaultsBits: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 1: each NavHost argument goes into the slot of the same name, and both route and
     * sizeTransform may be null.
     */
    constructor(
        navController: NavHostController,
        startRoute: String,
        modifier: Modifier,
        contentAlignment: Alignment,
        route: String?,
        enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        sizeTransform: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)?,
        changedBits: Int,
        defaultsBits: Int,
    ) : this(
        1,
        navController,
        startRoute,
        modifier,
        contentAlignment,
        route,
        enterTransition,
        exitTransition,
        popEnterTransition,
        popExitTransition,
        sizeTransform,
        changedBits,
        defaultsBits,
    )

    /**
     * Kind 0: preferences goes into modifier, authViewModel into contentAlignment,
     * parkingOpenRequest into route, the PendingNavigation into popExitTransition and the Binding
     * into sizeTransform. The three callbacks keep the slots that carry their own names.
     */
    constructor(
        navController: NavHostController,
        preferences: AppPreferences,
        authViewModel: AuthViewModel,
        parkingOpenRequest: ParkingOpenRequest,
        enterTransition: () -> Unit,
        popExitTransition: PendingNavigation,
        exitTransition: () -> Unit,
        sizeTransform: Binding,
        popEnterTransition: () -> Unit,
        startRoute: String,
        changedBits: Int,
        defaultsBits: Int,
    ) : this(
        0,
        navController,
        startRoute,
        preferences,
        authViewModel,
        parkingOpenRequest,
        enterTransition,
        exitTransition,
        popEnterTransition,
        popExitTransition,
        sizeTransform,
        changedBits,
        defaultsBits,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Any kind other than 0 takes the NavHost branch, not only kind 1.
        when (kind) {
            0 -> {
                // Arguments are cast back in the order SetupNavGraph takes them, which is also the
                // order of the kind-0 constructor. changedBits gets its lowest bit set before it
                // is passed through updateChangedFlags.
                SetupNavGraph(
                    navController,
                    modifier as AppPreferences,
                    contentAlignment as AuthViewModel,
                    route as ParkingOpenRequest,
                    enterTransition as () -> Unit,
                    popExitTransition as PendingNavigation,
                    exitTransition as () -> Unit,
                    sizeTransform as Binding,
                    popEnterTransition as () -> Unit,
                    startRoute,
                    composer,
                    updateChangedFlags(changedBits or 1),
                    defaultsBits,
                )
            }
            else -> {
                NavHost(
                    navController,
                    startRoute,
                    modifier as Modifier,
                    contentAlignment as Alignment,
                    route as String?,
                    enterTransition as (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition),
                    exitTransition as (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition),
                    popEnterTransition as (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition),
                    popExitTransition as (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition),
                    sizeTransform as (AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)?,
                    composer,
                    updateChangedFlags(changedBits or 1),
                    defaultsBits,
                )
            }
        }
    }
}
