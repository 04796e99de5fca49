/*
 * A screen state holding one error message, printed as Error(message=…).
 */
package app.ui.shell

 data class ErrorState(val message: String) : ScreenState() {
    override fun toString(): String = "Error(message=$message)"
}
