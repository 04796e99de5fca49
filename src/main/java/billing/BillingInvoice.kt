package billing

/**
 * One invoice of the car billing screen: its period, amount and state, with the dates and numbers
 * that the invoice card and its details sheet show. Paid invoices carry the payment fields.
 */
data class BillingInvoice(
    val id: String,
    val periodTitle: String,
    val amount: Int,
    val isPaid: Boolean,
    val status: String,
    val issueDate: String? = null,
    val dueDate: String? = null,
    val invoiceNumber: String? = null,
    val paymentDate: String? = null,
    val paymentMethod: String? = null,
    val receiptNumber: String? = null,
)
