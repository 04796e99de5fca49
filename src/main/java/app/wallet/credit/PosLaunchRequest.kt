/*
 * Carries the amount for a POS launch. transactionType defaults to "purchase".
 */
package app.wallet.credit

data class PosLaunchRequest(
    val amount: String,
    val transactionType: String = "purchase",
)
