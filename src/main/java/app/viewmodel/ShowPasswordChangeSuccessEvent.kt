/*
 * A UI event reporting a successful password change with its message.
 */
package app.viewmodel

data class ShowPasswordChangeSuccessEvent(val message: String) : UiEvent() {
    override fun toString(): String = "ShowPasswordChangeSuccess(message=$message)"
}
