/*
 * Runs the given action first, then passes the setter a code chosen by index: 0 or 3 give "fa", 1
 * or 4 give "en", and any other index gives "ar".
 */
package app.profile

class LanguageSwitchAction(
    private val action: () -> Unit,
    private val setLanguage: (String) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        action()
        when (index) {
            0 -> setLanguage("fa")
            1 -> setLanguage("en")
            2 -> setLanguage("ar")
            3 -> setLanguage("fa")
            4 -> setLanguage("en")
            else -> setLanguage("ar")
        }
    }
}
