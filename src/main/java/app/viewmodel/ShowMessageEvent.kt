/*
 * A UI event carrying a message and the status type to show it with.
 */
package app.viewmodel

import app.ui.lambdas.StatusType

data class ShowMessageEvent(
    val message: String,
    val type: StatusType
) : UiEvent() {
    override fun toString(): String = "ShowMessage(message=$message, type=$type)"
}
