/*
 * Composes a Material3 Surface with corner value 14, color style.surface, content color
 * style.textPrimary, a border from borderColor with 0.75, and 0 for both elevation arguments. Its
 * content is a NotificationRowContent built from the same progress, colors, notification, style
 * and visibleState and wrapped by rememberComposableLambda. A new NotificationRowContent object is
 * created on every invoke that does not return early.
 */
package app.ui.lambdas

import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.theme.ParkColors
import kotlin.jvm.internal.Lambda
import app.core2.df_2

class SurfaceContentLambda(
    val style: ParkColors,
    val borderColor: Long,
    val progress: k1.d_2,
    val iconColor: Long,
    val iconBackgroundColor: Long,
    val notification: NotificationMessage,
    val visibleState: u2.b1_2,
) : Lambda<Unit>(2), (u2.n_2, Int) -> Unit {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // Returns before the Surface when changed masked with 0xb is 2 and D() is true.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val surfaceModifier = androidx.compose.animation.a_2.a(
            androidx.compose.foundation.layout.d_2.d(h3.s_2.Companion, 1.0f),
            k1.e_2.p(160, 0, k1.e0_2.a, 2),
        )
        val shape: a2.g_2 = a2.h_2.b(14f)
        val color = style.surface
        val contentColor = style.textPrimary
        val border: l1.f0_2 = df_2.a(borderColor, 0.75f)
        val elevation = 0f
        SurfaceKt.Surface_T9BRK9s(
            surfaceModifier, shape, color, contentColor, elevation, elevation, border,
            ComposableLambdaKt.rememberComposableLambda(
                -1905749004, true,
                NotificationRowContent(progress, iconColor, iconBackgroundColor, notification, style, visibleState),
                composer, 54,
            ),
            composer, 12804096, 0,
        )
    }
}
