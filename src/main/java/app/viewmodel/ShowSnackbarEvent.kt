/*
 * A UI event asking for a snackbar that shows the given message.
 */
package app.viewmodel

data class ShowSnackbarEvent(val message: String) : UiEvent() {
    override fun toString(): String = "ShowSnackbar(message=$message)"
}
