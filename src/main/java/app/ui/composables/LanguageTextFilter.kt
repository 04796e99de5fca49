/*
 * Shows the field's text with its digits converted by DigitConverter.localizeDigits for the given
 * language. It keeps OffsetMapping.Identity, which maps cursor positions correctly only while the
 * conversion keeps the text length unchanged.
 */
package app.ui.composables

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.core2.DigitConverter

/** Shows the typed digits in the digits of the given language. */
class LanguageTextFilter(
    val language: String,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val localized = AnnotatedString(
            DigitConverter.localizeDigits(text.text, language),
        )
        return TransformedText(
            localized,
            OffsetMapping.Identity,
        )
    }
}
