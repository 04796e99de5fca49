/*
 * A UI event asking for the given url to be opened.
 */
package app.viewmodel

data class OpenUrlEvent(val url: String) : UiEvent() {
    override fun toString(): String = "OpenUrl(url=$url)"
}
