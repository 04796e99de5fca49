/*
 * Acts as a no-argument wrapper that passes holder.faqItems to the callback; holder.faqItems is
 * read at each invoke, and every caseIndex makes the same call.
 */
package app.cars.ui

class StringArgAction(
    val callback: (String) -> Unit,
    val holder: WalletItemHolder,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> callback(holder.faqItems)
            1 -> callback(holder.faqItems)
            else -> callback(holder.faqItems)
        }
    }
}
