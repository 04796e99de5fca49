package ir.ralbeto.app.ui.features.groups

import java.util.Locale

/**
 * Picks the text for [language]: a code starting with "en" gets English, "ar" Arabic, and any
 * other value Persian. Trimmed and lowercased with Locale.ROOT first.
 */
fun pickLocalized(language: String, persian: String, english: String, arabic: String): String {
    val normalized = language.trim().lowercase(Locale.ROOT)
    return when {
        normalized.startsWith("en") -> english
        normalized.startsWith("ar") -> arabic
        else -> persian
    }
}

/** The same choice, with the language code as receiver. */
@JvmName("pickLocalizedFor")
fun String.pickLocalized(persian: String, english: String, arabic: String): String =
    pickLocalized(this, persian, english, arabic)
