/*
 * Puts one of five composables behind a single no-argument invoke; caseIndex picks which one, and
 * each receives the stored modifier as its only argument. Indexes 0 to 3 are matched exactly; any
 * other value, negative values included, renders errorNotificationsView.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.d
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.components.RalbeToSkeletonCircle
import ir.ralbeto.app.ui.features.home.HomeScreenContent
import ir.ralbeto.app.ui.features.notifications.errorNotificationsView

class PreviewContentLambda(
    val modifier: Modifier,
    val changedFlags: Int,
    val caseIndex: Int,
) {
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> {
                RalbeToSkeletonCircle(modifier)
            }

            1 -> {
                d(modifier)
            }

            2 -> {
                HomeScreenContent(modifier)
            }

            3 -> {
                Box(modifier)
            }

            else -> {
                errorNotificationsView(modifier)
            }
        }
    }
}
