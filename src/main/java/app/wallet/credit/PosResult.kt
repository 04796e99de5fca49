/*
 * Holds the fields of a POS result, each as a String, so numeric values such as amount are not
 * parsed here.
 */
package app.wallet.credit

data class PosResult(
    val status: String,
    val amount: String,
    val dateTime: String,
    val shaparakId: String,
    val shaparakMsg: String,
    val rrn: String,
    val traceNumber: String,
    val cardMask: String,
    val bank: String,
    val posId: String,
    val terminal: String,
    val acceptor: String,
)
