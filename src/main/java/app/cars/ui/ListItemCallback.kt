/*
 * Zero-argument callback that passes the whole list in mode 0 and otherwise only its first
 * element, which throws on an empty list.
 */
package app.cars.ui

class ListItemCallback(
    private val callback: Function1<Any?, Unit>,
    private val list: List<Any?>,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (this.mode) {
            0 -> {
                callback(this.list)
            }
            else -> callback(this.list.first())
        }
    }
}
