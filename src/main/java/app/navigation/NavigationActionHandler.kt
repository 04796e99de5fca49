/*
 * Kind 0 ignores value and opens the wallet recharge intro single-top, kind 1 navigates single-top
 * to the route string it is given, and any other kind opens the OTP screen for a phone number.
 */
package app.navigation

import android.net.Uri
import androidx.navigation.NavHostController

private class NavigationActionHandler(
    private val navController: NavHostController,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                navController.navigate("wallet_recharge_intro_screen") { launchSingleTop = true }
            }

            1 -> {
                val route = value as String
                navController.navigate(route) { launchSingleTop = true }
            }

            else -> {
                val phoneNumber = value as String
                // Uri.encode keeps the number as one path segment, for example "+1 555" becomes
                // "%2B1%20555"; unlike the other branches, this one does not set single-top.
                navController.navigate("otp_screen/" + Uri.encode(phoneNumber))
            }
        }
    }
}
