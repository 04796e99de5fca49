package app.core2

object DigitNormalizer {
/**
 * Converts all Persian (۰-۹) digits to English (0-9).
 * Leaves all other characters unchanged.
 *
 * @param value The string that may contain Persian digits.
 * @return The string with English digits.
 */
fun toEnglishDigits(value: String): String {
    val map = mapOf(
        '۰' to '0', '۱' to '1', '۲' to '2', '۳' to '3', '۴' to '4',
        '۵' to '5', '۶' to '6', '۷' to '7', '۸' to '8', '۹' to '9'
    )
    // Only these ten characters change, so "۱۲a" becomes "12a".
    return value.map { map[it] ?: it }.joinToString("")
}
}
