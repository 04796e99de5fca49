package formatting

import app.core2.DigitConverter

/**
 * This text with its ASCII digits written in the digits of the given language (fa, ar; en keeps
 * them).
 */
fun String.localizeDigits(language: String): String = DigitConverter.localizeDigits(this, language)
