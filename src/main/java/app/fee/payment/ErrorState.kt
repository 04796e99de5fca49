/*
 * A PayFeeUiState variant that carries a failure message and prints as Error(message=...).
 */
package app.fee.payment

data class ErrorState(val message: String) : PayFeeUiState() {
    override fun toString(): String = "Error(message=$message)"
}
