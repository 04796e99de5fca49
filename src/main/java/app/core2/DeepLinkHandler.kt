package app.core2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.navigation.NavController

fun navigateToDeepLink(navController: NavController, context: Context, link: String?) {
    if (link.isNullOrEmpty()) return
    // route starts as the raw link. The first matching keyword branch replaces it, so
    // "wallet_payment" opens the wallet screen.
    var route: String = link

    // اول چک می‌کنیم ببینیم آیا لینک یک شماره تلفن است؟
    // الگوی ساده: اگر با tel شروع شود یا فقط عدد و + داشته باشد
    val isPhone = route.startsWith("tel:") || route.all { it.isDigit() || it == '+' }

    if (isPhone) {
        // A link that already has tel: is kept as is; bare digits and '+' get the scheme added.
        val phoneNumber = if (route.startsWith("tel:")) route else "tel:$route"

        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A device without a dialer throws ActivityNotFoundException; a toast is shown instead
            // of crashing.
            Toast.makeText(context, "برنامه تماس یافت نشد", Toast.LENGTH_SHORT).show()
        }
    } else {
        // اگر شماره نبود، باید صفحه‌ای باشد

        when {
            // لینک گیفت کارت یا تخفیف
            route.contains("voucher", ignoreCase = true) || route.contains("discount", ignoreCase = true) -> {
                route = "voucher_inquiry_screen"
            }

            // لینک عبور و مرور
            route.contains("traffic", ignoreCase = true) -> {
                route = "history_screen"
            }

            // لینک کیف پول
            route.contains("wallet", ignoreCase = true) -> {
                // The braces are passed literally; no values from the link are filled into this
                // route.
                route = "add_credit_screen?amount={amount}&method={method}&carPlate={carPlate}&shouldShowMobile={shouldShowMobile}&ownerId={ownerId}"
            }

            // لینک‌های پرداخت
            route.contains("payment", ignoreCase = true) || route.contains("fee", ignoreCase = true) -> {
                route = "pay_fee_screen"
            }

            // لینک جستجوی خودرو
            route.contains("car/find", ignoreCase = true) || route.contains("search", ignoreCase = true) -> {
                route = "plate_search_screen?openCamera=true"
            }

            // لینک پشتیبانی
            route.contains("support", ignoreCase = true) || route.contains("contact", ignoreCase = true) -> {
                route = "support_screen"
            }

            // تنظیمات برنامه
            route.contains("service", ignoreCase = true) || route.contains("setting", ignoreCase = true) -> {
                route = "settings_screen"
            }
        }

        // A link that matches no keyword reaches this point unchanged and is tried as a route
        // directly.
        try {
            navController.navigate(route) {
                // Avoids stacking a second copy when that screen is already on top.
                launchSingleTop = true
            }
        } catch (e: Exception) {
            // اگر مسیر پیدا نشد، کرش نکند
            Toast.makeText(context, "مسیر یافت نشد: $route", Toast.LENGTH_SHORT).show()
        }
    }
}
