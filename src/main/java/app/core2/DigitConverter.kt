package app.core2

/**
 * Digits for display in the app's languages, and back to ASCII for parsing and requests.
 */
object DigitConverter {

    private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"
    private const val ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩"

    /**
     * ASCII digits become Persian digits, or Arabic-Indic ones for Arabic; English keeps them.
     * The language key is matched by prefix like pickByLanguage, so any other key gives Persian.
     * Only digits change, one character for one, so the text keeps its length.
     */
    fun localizeDigits(value: String, targetLocale: String): String {
        val digits = when {
            targetLocale.startsWith("en", ignoreCase = true) -> return value
            targetLocale.startsWith("ar", ignoreCase = true) -> ARABIC_DIGITS
            else -> PERSIAN_DIGITS
        }
        return buildString(value.length) {
            for (ch in value) append(if (ch in '0'..'9') digits[ch - '0'] else ch)
        }
    }

    /**
     * Persian and Arabic-Indic digits become ASCII digits; everything else is kept.
     */
    fun toAsciiDigits(value: String): String = buildString(value.length) {
        for (ch in value) {
            val persian = PERSIAN_DIGITS.indexOf(ch)
            val arabic = ARABIC_DIGITS.indexOf(ch)
            append(
                when {
                    persian >= 0 -> '0' + persian
                    arabic >= 0 -> '0' + arabic
                    else -> ch
                }
            )
        }
    }
}
