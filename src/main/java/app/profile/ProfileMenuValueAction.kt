/*
 * Casts its argument according to the index. Indexes 0 and 1 return a Number as an Int, and 2 to 5
 * only check the type and then return Unit. A null or mis-typed argument makes the cast throw
 * instead of being ignored.
 */
package app.profile

import app.viewmodel.ThemeMode
import ir.ralbeto.app.data.remote.dto.UserMenuItem

// Default callbacks: the first two hand back their Int, the others ignore their argument.
class ProfileMenuValueAction(
    private val index: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                (value as Number).toInt()
            }

            1 -> {
                (value as Number).toInt()
            }

            2 -> {
                // The cast's result is discarded; the line is there only for its type check.
                value as ThemeMode
                Unit
            }

            3 -> {
                value as Boolean
                Unit
            }

            4 -> {
                value as String
                Unit
            }

            else -> {
                value as UserMenuItem
                Unit
            }
        }
    }

    /**
     * Any index above 5 falls into the else branch and behaves like consumeMenuItem.
     */
    companion object {
        val toInt = ProfileMenuValueAction(0)
        val toIntAlt = ProfileMenuValueAction(1)
        val consumeState = ProfileMenuValueAction(2)
        val consumeBoolean = ProfileMenuValueAction(3)
        val consumeText = ProfileMenuValueAction(4)
        val consumeMenuItem = ProfileMenuValueAction(5)
    }
}
