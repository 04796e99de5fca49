/*
 * Picks left-to-right or right-to-left from a language string and provides it as the layout
 * direction for content, leaving context and configuration unchanged. English and the languages in
 * RtlLanguages are decided directly, and any other language falls back to Android's locale rules.
 */
package ir.ralbeto.app.util

import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale

@Composable
fun DirectionalContent(
    currentLanguage: String,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalLayoutDirection provides currentLanguage.directionForLanguage(),
        content = content
    )
}

fun String.directionForLanguage(): LayoutDirection {
    val languageTag = trim().replace("_", "-").ifBlank { "fa" }
    // Only the primary subtag is compared, case-insensitively: "FA_ir" becomes "fa-IR" and then
    // "fa".
    val primaryLanguage = languageTag.substringBefore("-").lowercase()

    if (primaryLanguage == "en") return LayoutDirection.Ltr
    // Listed languages return RTL without building a Locale; this set also overrides any different
    // answer the locale lookup would give.
    if (primaryLanguage in RtlLanguages) return LayoutDirection.Rtl

    // Unlisted languages, such as "de" or "ps", are resolved by TextUtils, and anything it does
    // not report as RTL is treated as LTR.
    val locale = Locale.forLanguageTag(languageTag)
    val isRtlByLocale = TextUtils.getLayoutDirectionFromLocale(locale) == android.util.LayoutDirection.RTL
    return if (isRtlByLocale) LayoutDirection.Rtl else LayoutDirection.Ltr
}

val RtlLanguages = setOf(
    "fa", // فارسی
    "ar", // عربی
    "ur", // اردو
    "he" // عبری
)
