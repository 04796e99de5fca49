/*
 * Pops the back stack down to destination id 0, keeping that destination.
 */
package app.fee.payment

import androidx.navigation.NavOptionsBuilder

val NavigateHome = fun(nav: NavOptionsBuilder) {
    nav.popUpTo(0) { inclusive=false }
}
