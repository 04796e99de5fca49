/*
 * Handles a tap on one payment-method option. It records the option's index as the selected one,
 * and for a known method it builds the add-credit route and navigates there.
 */
package app.fee.payment

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController
import app.navigation2.Routes
import kotlin.jvm.internal.Lambda

class PayFeeAction : Lambda<Unit>, Function0<Unit> {
    val index: Int
    val result: FeeCalculated
    val paymentMethod: String
    val navController: NavController
    val selectedIndex: MutableIntState
    val context: Context
    constructor(index: Int, result: FeeCalculated, paymentMethod: String, navController: NavController, context: Context, selectedIndex: MutableIntState) : super(0) {
        this.index = index
        this.result = result
        this.paymentMethod = paymentMethod
        this.navController = navController
        this.selectedIndex = selectedIndex
        this.context = context
    }
    override fun invoke() {
        val code = index
        // The selection is written before the method check, so an unknown method still changes the
        // selected index without navigating.
        selectedIndex.intValue = code
        val sessionId = result.result.price
        // Joins the four parts with hyphens. For example, p1 "a", p2 "b", p3 "c" and p4 "d" give
        // "a-b-c-d", which Uri.encode then escapes before it goes into the route.
        val params = result.p1 + "-" + result.p2 + "-" + result.p3 + "-" + result.p4
        // Any method string other than ipg, pos or cash maps to -1, which skips navigation
        // entirely.
        val code2 = when (paymentMethod) {
            "ipg" -> 0
            "pos" -> 1
            "cash" -> 2
            else -> -1
        }
        if (code2 != -1) {
            val route = Routes.addCreditScreenRoute(sessionId, code2, Uri.encode(params), result.shouldShowMobile, result.ownerId)
            navController.navigate(route)
        }
    }
}
