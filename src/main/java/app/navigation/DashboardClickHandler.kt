/*
 * Two click handlers turn dashboard tiles and user menu entries into navigation. Each first asks
 * DeepLinkParser for a RootRoute and passes it to onDestination, then matches normalized ids,
 * titles, destinations and icons against fixed strings and navigates the NavHostController by
 * route name with launchSingleTop. When a tile is disabled or nothing matches, they navigate
 * nowhere and write an INFO NotificationMessage into the shared blockedServiceMessage state, using
 * currentLanguage with pickLocalized for fallback text.
 */
package app.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.viewmodel.DashboardItem
import ir.ralbeto.app.data.remote.dto.UserMenuItem
import ir.ralbeto.app.ui.features.groups.pickLocalized

/**
 * Routes a dashboard service click to its deep link or screen, or shows an info message
 * when the service is disabled or not handled by the app.
 */
class DashboardClickHandler(
    private val onDestination: (RootRoute) -> Unit,
    private val navController: NavHostController,
    private val currentLanguage: State<String>,
    private val blockedServiceMessage: MutableState<NotificationMessage?>
) : (DashboardItem) -> Unit {
    override fun invoke(service: DashboardItem) {
        // Prefers a non-blank trimmed tooltip, then a non-blank description, and only then the
        // Persian, English and Arabic fallback; whitespace-only values count as missing.
        val disabledMessage = service.tooltip?.trim()?.ifBlank { null }
            ?: service.description?.trim()?.ifBlank { null }
            ?: currentLanguage.value.pickLocalized(
                "این سرویس در حال حاضر در دسترس نیست.",
                "This service is currently unavailable.",
                "هذه الخدمة غير متاحة حاليا."
            )

        // Runs before any deep link parsing, so a disabled tile never navigates, even when its
        // destination is a valid deep link.
        if (service.disabled) {
            blockedServiceMessage.value = NotificationMessage(
                message = disabledMessage,
                type = StatusType.INFO
            )
            return
        }

        val deepLinkRoute = DeepLinkParser.parseDeepLink(service.destination)
        // Join-group routes are not followed here; such tiles fall through to the matching below
        // and, if nothing matches, end in the unsupported message.
        if (deepLinkRoute != null && deepLinkRoute !is JoinGroupById && deepLinkRoute != RootRoute.JoinGroup && deepLinkRoute != RootRoute.GroupJoin) {
            onDestination(deepLinkRoute)
            return
        }

        var isHandled = false

        // For example, " /Referral/ " becomes "referral"; a null destination or icon becomes an
        // empty string.
        val normalizedDestination = service.destination?.trim()?.lowercase()?.trim('/').orEmpty()
        val normalizedId = service.id.trim().lowercase()
        val normalizedTitle = service.title.trim().lowercase()
        val normalizedIcon = service.imageUrl?.trim()?.lowercase().orEmpty()

        // Each flag accepts a match on the id, the icon URL or an exact lowercased title in any of
        // the three languages.
        val isVehicleCharging = normalizedId in setOf(
            "vehiclecharging",
            "vehicle_charging",
            "evcharging",
            "ev_charging"
        ) || normalizedIcon.endsWith("/nev.svg")
            || normalizedIcon.contains("/nev.")
            || normalizedTitle == "شارژ خودرو"
            || normalizedTitle == "vehicle charging"
            || normalizedTitle == "ev charging"
            || normalizedTitle == "شحن السيارة"
        val isMyGroups = normalizedId in setOf(
            "groups",
            "mygroups",
            "my_groups"
        ) || normalizedIcon.endsWith("/group.svg")
            || normalizedIcon.contains("/group.")
            || normalizedTitle == "گروه های من"
            || normalizedTitle == "my groups"
            || normalizedTitle == "مجموعاتي"
        // Referral is matched on id or destination only, never on title or icon.
        val isReferral = normalizedId in setOf("refral", "referral") ||
            normalizedDestination in setOf("/refral", "refral", "/referral", "referral")
        // A tile matching several flags goes to vehicle charging first, then my groups, then
        // referral.
        if (isVehicleCharging) {
            isHandled = true
            navController.navigate("vehicle_charging_screen") { launchSingleTop = true }
        } else if (isMyGroups) {
            isHandled = true
            navController.navigate("my_groups_screen") { launchSingleTop = true }
        } else if (isReferral) {
            isHandled = true
            navController.navigate("referral_screen") { launchSingleTop = true }
        }

        // Keeps the tooltip and description preference of the disabled message, with its own
        // fallback text, and logs the raw id, title and destination.
        if (!isHandled) {
            val unsupportedMessage = service.tooltip?.trim()?.ifBlank { null }
                ?: service.description?.trim()?.ifBlank { null }
                ?: currentLanguage.value.pickLocalized(
                    "این بخش هنوز در برنامه فعال نشده است.",
                    "This section has not been activated in the app yet.",
                    "لم يتم تفعيل هذا القسم في التطبيق بعد."
                )
            blockedServiceMessage.value =
                NotificationMessage(message = unsupportedMessage, type = StatusType.INFO)
            Log.d(
                "DashboardServiceClick",
                "Unhandled dashboard item: id=${service.id}, title=${service.title}, destination=${service.destination}"
            )
        }
    }
}

/**
 * Routes a user menu click to its deep link or to the account, privacy or notifications screen,
 * or shows an info message when the entry is not handled by the app.
 */
class DashboardUserMenuClickHandler(
    private val onDestination: (RootRoute) -> Unit,
    private val navController: NavHostController,
    private val currentLanguage: State<String>,
    private val blockedServiceMessage: MutableState<NotificationMessage?>
) : (UserMenuItem) -> Unit {
    /**
     * Tries, in order: deep link, account details, privacy, notifications, the held-back Account
     * deep link, then the unsupported message.
     */
    override fun invoke(item: UserMenuItem) {
        // Only a trailing slash is removed, so "/Account/" becomes "/account" but "account" does
        // not match the check below.
        val normalizedDestination = item.destination?.trim()?.lowercase()?.removeSuffix("/").orEmpty()
        val normalizedTitle = item.title.trim()

        val deepLinkRoute = DeepLinkParser.parseDeepLink(item.destination)
        // RootRoute.Account is held back so the screen matches below can pick a more specific
        // screen first.
        if (deepLinkRoute != null && deepLinkRoute != RootRoute.Account) {
            onDestination(deepLinkRoute)
            return
        }

        if (normalizedDestination == "/account") {
            // Example: "/Account/" at position 0 goes to account_details_screen whatever its
            // title; at another position it needs an account-like title or a profile icon.
            if (item.position == 0 || normalizedTitle.contains("جزئیات") || normalizedTitle.contains("حساب") || normalizedTitle.contains("account", ignoreCase = true)) {
                navController.navigate("account_details_screen") { launchSingleTop = true }
                return
            }
            if (item.icon?.contains("profile", ignoreCase = true) == true) {
                navController.navigate("account_details_screen") { launchSingleTop = true }
                return
            }
        }

        // Privacy needs no particular destination; a matching title word or a privacy icon is
        // enough.
        if (normalizedDestination in setOf("/privacy", "privacy", "/security", "security") ||
            normalizedTitle.contains("امنیت") ||
            normalizedTitle.contains("حریم") ||
            normalizedTitle.contains("security", ignoreCase = true) ||
            normalizedTitle.contains("privacy", ignoreCase = true) ||
            item.icon?.contains("privacy", ignoreCase = true) == true) {
            navController.navigate("privacy_screen") { launchSingleTop = true }
            return
        }

        if (normalizedTitle.contains("اطلاع") ||
            normalizedTitle.contains("اعلان") ||
            normalizedTitle.contains("notification", ignoreCase = true) ||
            item.icon?.contains("bell", ignoreCase = true) == true) {
            navController.navigate("notifications_screen") { launchSingleTop = true }
            return
        }

        // A non-null route here can only be RootRoute.Account with no screen matched above, so it
        // is passed on now.
        if (deepLinkRoute != null) {
            onDestination(deepLinkRoute)
            return
        }

        // Unlike the dashboard handler, this ignores tooltip and description and logs nothing.
        blockedServiceMessage.value = NotificationMessage(
            message = currentLanguage.value.pickLocalized(
                "این بخش هنوز در برنامه فعال نشده است.",
                "This section has not been activated in the app yet.",
                "لم يتم تفعيل هذا القسم في التطبيق بعد."
            ),
            type = StatusType.INFO
        )
    }
}
