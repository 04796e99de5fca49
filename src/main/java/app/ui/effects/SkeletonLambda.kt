/*
 * Two-argument composable lambda that forwards its stored modifier, the composer, a derived flag
 * value and extraFlags to one composable chosen by kind. Kinds 0 through 9 each map to a distinct
 * target, and every other value, negatives included, falls through to DashboardSkeleton.
 */
package app.ui.effects

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import ir.ralbeto.app.ui.features.auth.login.PhoneInputScreenKt
import ir.ralbeto.app.ui.features.cars.components.CarDocumentsSkeletonsKt
import ir.ralbeto.app.ui.features.cars.components.CarsGarageSkeletonKt
import ir.ralbeto.app.ui.features.dashboard.DashboardSkeletonKt
import kotlin.jvm.internal.Lambda

class SkeletonLambda(
    val modifier: h3.s_2,
    val flags: Int,
    val extraFlags: Int,
    val kind: Int,
) : Lambda<Unit>(2), (u2.n_2, Int) -> Unit {

    override fun invoke(composer: u2.n_2, changed: Int) {
        // The lowest bit is set before u2.d_2.E runs, so flags 6 and 7 both pass 7 to it, and the
        // changed argument is not used.
        val i = u2.d_2.E(flags or 1)
        val r = extraFlags
        when (kind) {
            0 -> AndroidCursorHandle_androidKt.a(modifier, composer, i, r)
            1 -> PhoneInputScreenKt.b(modifier, composer, i, r)
            2 -> CarDocumentsSkeletonsKt.CarDocumentsVehicleSummarySkeleton(modifier, composer, i, r)
            3 -> CarDocumentsSkeletonsKt.a(modifier, composer, i, r)
            4 -> CarDocumentsSkeletonsKt.b(modifier, composer, i, r)
            5 -> CarDocumentsSkeletonsKt.d(modifier, composer, i, r)
            6 -> CarDocumentsSkeletonsKt.e(modifier, composer, i, r)
            7 -> CarsGarageSkeletonKt.CarsGarageSkeleton(modifier, composer, i, r)
            8 -> CarsGarageSkeletonKt.CarsMainActionsSkeleton(modifier, composer, i, r)
            9 -> DashboardSkeletonKt.c(modifier, composer, i, r)
            else -> DashboardSkeletonKt.DashboardSkeleton(modifier, composer, i, r)
        }
    }
}
