/*
 * Both shared instances do nothing when invoked; the index only tells the two companion objects
 * apart.
 */
package app.profile

// No-op callbacks.
class ProfileMenuUnitAction(
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
            }

            else -> {
            }
        }
    }

    companion object {
        val returnUnit = ProfileMenuUnitAction(0)
        val returnUnitAlt = ProfileMenuUnitAction(1)
    }
}
