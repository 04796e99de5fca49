/*
 * Immutable display record for one violation; amount, paidDate and paidTime may be null, and every
 * other field is non-null.
 */
package app.cars.ui

data class CarViolationUiModel(
    val id: String,
    val title: String,
    val date: String,
    val time: String,
    val location: String,
    val issuedType: String,
    val amount: Long?,
    val status: String,
    val isPaid: Boolean,
    val paidDate: String?,
    val paidTime: String?
)
