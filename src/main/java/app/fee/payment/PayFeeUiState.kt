package app.fee.payment

/**
 * What the fee screen shows: nothing yet ([EmptyState]), idle ([IdleState]), a calculated fee
 * ([FeeCalculated]) or an error ([ErrorState]).
 */
sealed class PayFeeUiState

object EmptyState : PayFeeUiState() {
    override fun toString(): String = "Empty"
}

object LoadingState : PayFeeUiState()

class IdleState : PayFeeUiState() {
    override fun toString(): String = "Idle"
}
