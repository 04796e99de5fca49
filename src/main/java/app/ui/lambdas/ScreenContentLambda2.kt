/*
 * Replays one of nine composable calls from a stored string, modifier and two ints, with idx
 * choosing the target. Every target takes text, modifier, composer, flags, then arg4, so only the
 * called function changes between branches.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.components.showUserProfileImage
import ir.ralbeto.app.ui.features.dashboard.dashboardSectionTitle
import ir.ralbeto.app.ui.features.groups.adaptiveGroupInfoText
import ir.ralbeto.app.ui.features.groups.adaptiveGroupTitle
import ir.ralbeto.app.ui.features.home.homeSectionTitle
import ir.ralbeto.app.ui.features.notifications.emptyNotificationsView
import ir.ralbeto.app.ui.features.parkings.showAutoResizeMetaText
import ir.ralbeto.app.ui.features.parkings.showMapStyleUnavailablePlaceholder
import ir.ralbeto.app.ui.features.profile.privacy.displaySectionTitle
import kotlin.jvm.internal.Lambda

/**
 * Constructor order differs from call order: the ints come first here, while arg1 and root lead
 * every call in invoke.
 */
class ScreenContentLambda2(
    val switchKey: Int, val arg4: Int, val idx: Int, val root: Modifier?, val arg1: String?
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // idx 0 to 7 each select one branch; 8 and any other value, negative included, reach
        // displaySectionTitle.
        when (idx) {
            // switchKey or 1 sets only bit 0 before u2.d_2.E: 6 becomes 7 and 7 stays 7, and the
            // same value is built again in each branch.
            0 -> showUserProfileImage(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            1 -> dashboardSectionTitle(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            2 -> adaptiveGroupInfoText(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            3 -> adaptiveGroupTitle(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            4 -> homeSectionTitle(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            5 -> emptyNotificationsView(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            6 -> showAutoResizeMetaText(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            // This is the last explicit index; a new target needs an idx above 7 placed before
            // else, since else already catches 8.
            7 -> showMapStyleUnavailablePlaceholder(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )

            else -> displaySectionTitle(
                arg1,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                arg4
            )
        }
    }

}
