/*
 * Holds a parsed callback URI; nonce makes otherwise identical callbacks unequal.
 */
package ir.ralbeto.app

data class PaymentCallback(
    val uri: String,
    val scheme: String?,
    val host: String?,
    val queryParams: LinkedHashMap<String, String?>,
    val nonce: Long,
)
