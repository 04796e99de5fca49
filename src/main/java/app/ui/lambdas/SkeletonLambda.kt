/*
 * Holds a modifier, a colour set and Compose bit flags so one of several skeleton placeholders can
 * be recomposed through a Composer-taking function. The kind picks the target: 0 the components
 * skeleton box, 1 the car documents box, 2 the dashboard, 3 the home screen, and any other value
 * the notifications box.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.components.RalbeToSkeletonKt
import ir.ralbeto.app.ui.features.cars.components.CarDocumentsSkeletonsKt
import ir.ralbeto.app.ui.features.dashboard.DashboardSkeletonKt
import ir.ralbeto.app.ui.features.home.HomeScreenKt
import ir.ralbeto.app.ui.features.notifications.NotificationsScreenKt
import o3.a2_2

class SkeletonLambda(private val modifier: Modifier, private val colors: a2_2, private val changedBits: Int, private val defaultBits: Int, private val kind: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int) {
        when(kind) {
            // Every branch sets the low bit of changedBits before u2.d_2.E and forwards
            // defaultBits unchanged, so only the target composable differs between kinds.
            0 -> RalbeToSkeletonKt.RalbeToSkeletonBox(modifier, colors, p0, u2.d_2.E(changedBits or 1), defaultBits)
            1 -> CarDocumentsSkeletonsKt.CarDocumentsSkeletonBox(modifier, colors, p0, u2.d_2.E(changedBits or 1), defaultBits)
            2 -> DashboardSkeletonKt.dashboardSkeleton(modifier, colors, p0, u2.d_2.E(changedBits or 1), defaultBits)
            3 -> HomeScreenKt.homeScreenSkeleton(modifier, colors, p0, u2.d_2.E(changedBits or 1), defaultBits)
            else -> NotificationsScreenKt.notificationSkeletonBox(modifier, colors, p0, u2.d_2.E(changedBits or 1), defaultBits)
        }
    }
}
