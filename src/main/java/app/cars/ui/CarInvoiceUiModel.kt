/*
 * Display values for one car invoice: the first five fields are required, and the six detail
 * fields default to null.
 */
package app.cars.ui

internal data class CarInvoiceUiModel(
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
