package ir.ralbeto.app.util

import app.core2.DigitConverter

/**
 * An id as shown to the user: its digits written in the digits of [language].
 */
fun String.toLocalizedResourceId(language: String): String = DigitConverter.localizeDigits(this, language)
