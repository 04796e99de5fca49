/*
 * A cancel event that carries a success message and prints as CancelSuccess(message=...).
 */
package app.ui.groups

data class CancelSuccessEvent(val message: String) : CancelEvent {
    override fun toString(): String = "CancelSuccess(message=$message)"
}
