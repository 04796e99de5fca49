/*
 * Mode 0 forwards only all-digit values of at most five characters, so "123" passes but "12a" or
 * "123456" is dropped; other modes forward every value.
 */
package app.privacy

class InputFilterCallback(val mode: Int, val delegate: (String) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) {
        if (mode == 0) {
            for (char in value) {
                if (!Character.isDigit(char)) return
            }
            if (value.length > 5) return
        }
        delegate(value)
    }
}
