/*
 * Supplies navigation builders, transitions and list filters as one-argument functions, picking
 * the body by role. The companion keeps one shared instance per role from 0 to 29, and invoke
 * casts arg to whatever that role expects, so another type throws ClassCastException. Builder
 * roles return Unit after changing the builder, roles 0, 5 and 6 return transitions, 22 and 23
 * return a Boolean, and 24 returns a key. Roles 2 and 4 reuse the companion instances for roles 1
 * and 3 as their nested pop-up blocks.
 */
package navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.ui.groups.GroupMembershipDetailsUiModel as GroupMembershipDetailsDto
import app.ui.groups.GroupMembershipPlateUiModel as GroupMembershipPlateDto
import app.ui.groups.MembershipStatus
import app.ui.groups.SubscriptionStatus
import kotlin.jvm.internal.Lambda

/* Navigation builder, transition and list-filter lambdas, selected by role. */
class NavActionLambda(arity: Int, @JvmField val role: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (role) {
        // A fade-in lasting one second.
        0 -> fadeIn(animationSpec = tween(durationMillis = 1000))
        1 -> { val o = arg as PopUpToBuilder; o.inclusive = true; Unit }
        // PopUpToAction sets inclusive, so splash_screen itself also leaves the back stack.
        2 -> { val o = arg as NavOptionsBuilder; o.popUpTo("splash_screen", PopUpToAction as PopUpToBuilder.() -> Unit); Unit }
        3 -> { val o = arg as PopUpToBuilder; o.inclusive = true; Unit }
        // Same pattern for onboarding_screen, with role 3 as the inclusive block.
        4 -> { val o = arg as NavOptionsBuilder; o.popUpTo("onboarding_screen", PopUpToOnboardingAction as PopUpToBuilder.() -> Unit); Unit }
        // Entering content slides leftward over 500 ms, while the exit below slides rightward over
        // the same time.
        5 -> (arg as AnimatedContentTransitionScope<*>).slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(durationMillis = 500))
        6 -> (arg as AnimatedContentTransitionScope<*>).slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(durationMillis = 500))
        // Roles 7, 9, 11, 13 to 16, 21 and 26 upward only set launchSingleTop, so navigating to
        // the destination already on top reuses it rather than stacking a second copy.
        7 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        // A string argument with no default, which the route must supply.
        8 -> { val o = arg as NavArgumentBuilder; o.type = NavType.StringType; Unit }
        9 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        10 -> { val o = arg as NavArgumentBuilder; o.type = NavType.StringType; Unit }
        11 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        12 -> { val o = arg as NavArgumentBuilder; o.type = NavType.StringType; Unit }
        13 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        14 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        15 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        16 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        // With an empty-string default, the argument becomes optional.
        17 -> { val o = arg as NavArgumentBuilder; o.type = NavType.StringType; o.defaultValue = ""; Unit }
        18 -> { val o = arg as NavArgumentBuilder; o.type = NavType.StringType; o.defaultValue = ""; Unit }
        19 -> { val o = arg as NavArgumentBuilder; o.type = NavType.StringType; o.defaultValue = ""; Unit }
        // A boolean argument that reads true when the route omits it.
        20 -> { val o = arg as NavArgumentBuilder; o.type = NavType.BoolType; o.defaultValue = true; Unit }
        21 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        // Identity comparison works because each enum constant is a single instance; every other
        // status yields false.
        22 -> { val o = arg as GroupMembershipDetailsDto; o.status === MembershipStatus.ACTIVE || o.status === MembershipStatus.PENDING }
        23 -> { val o = arg as GroupMembershipPlateDto; o.status === SubscriptionStatus.ACTIVE || o.status === SubscriptionStatus.PENDING }
        // Returns the plate's vehicleKey as the result.
        24 -> (arg as GroupMembershipPlateDto).vehicleKey
        25 -> { val o = arg as NavArgumentBuilder; o.type = NavType.StringType; Unit }
        26 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        27 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        28 -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
        else -> { val o = arg as NavOptionsBuilder; o.launchSingleTop = true; Unit }
    }

    companion object {
        @JvmField val EnterTransition = NavActionLambda(1, 0)
        @JvmField val PopUpToAction = NavActionLambda(1, 1)
        @JvmField val NavigateSplash = NavActionLambda(1, 2)
        @JvmField val PopUpToOnboardingAction = NavActionLambda(1, 3)
        @JvmField val NavigateOnboarding = NavActionLambda(1, 4)
        @JvmField val SlideInEnterTransition = NavActionLambda(1, 5)
        @JvmField val SlideOutExitTransition = NavActionLambda(1, 6)
        @JvmField val SingleTopOptions1 = NavActionLambda(1, 7)
        @JvmField val StringArgument1 = NavActionLambda(1, 8)
        @JvmField val SingleTopOptions2 = NavActionLambda(1, 9)
        @JvmField val StringArgument2 = NavActionLambda(1, 10)
        @JvmField val SingleTopOptions3 = NavActionLambda(1, 11)
        @JvmField val StringArgument3 = NavActionLambda(1, 12)
        @JvmField val SingleTopOptions4 = NavActionLambda(1, 13)
        @JvmField val SingleTopOptions5 = NavActionLambda(1, 14)
        @JvmField val SingleTopOptions6 = NavActionLambda(1, 15)
        @JvmField val SingleTopOptions7 = NavActionLambda(1, 16)
        @JvmField val EmptyStringArgument1 = NavActionLambda(1, 17)
        @JvmField val EmptyStringArgument2 = NavActionLambda(1, 18)
        @JvmField val EmptyStringArgument3 = NavActionLambda(1, 19)
        @JvmField val TrueBooleanArgument = NavActionLambda(1, 20)
        @JvmField val SingleTopOptions8 = NavActionLambda(1, 21)
        @JvmField val ActiveOrPendingMembership = NavActionLambda(1, 22)
        @JvmField val ActiveOrPendingPlate = NavActionLambda(1, 23)
        @JvmField val PlateVehicleKey = NavActionLambda(1, 24)
        @JvmField val StringArgument4 = NavActionLambda(1, 25)
        @JvmField val SingleTopOptions9 = NavActionLambda(1, 26)
        @JvmField val SingleTopOptions10 = NavActionLambda(1, 27)
        @JvmField val SingleTopOptions11 = NavActionLambda(1, 28)
        /**
         * Role 29 has no branch of its own and reaches else, which behaves like role 28.
         */
        @JvmField val SingleTopOptions12 = NavActionLambda(1, 29)
    }
}
