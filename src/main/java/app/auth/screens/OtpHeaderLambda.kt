/*
 * Forwards the title, both callbacks, the flag and both counts unchanged and in the same order to
 * OtpHeader.
 */
package app.auth.screens

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.auth.login.OtpHeader

@Composable
fun OtpHeaderLambda(
    title: String,
    first: () -> Unit,
    second: () -> Unit,
    flag: Boolean,
    firstCount: Int,
    secondCount: Int
) {
    OtpHeader(title, first, second, flag, firstCount, secondCount)
}
