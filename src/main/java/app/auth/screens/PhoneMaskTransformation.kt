/*
 * Masks phone input for display only: the stored text is unchanged, while up to 11 characters are
 * shown grouped 4-3-4. Each character passes through DigitConverter.localizeDigits with digits and
 * is colored with placeholderColor. The result is wrapped in left-to-right embedding and
 * pop-direction marks so the group order holds inside right-to-left text. An OffsetMapping
 * translates cursor positions between the two strings.
 */
package app.auth.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.core2.DigitConverter
import app.theme.Typography

internal class PhoneMaskTransformation(
    val placeholderColor: Color,
    val digits: String
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val filteredText = text.text
        val maskedTextBuilder = AnnotatedString.Builder()

        maskedTextBuilder.append('\u202A')

        val mask = "**** *** ****"
        var inputIndex = 0

        // Mask spaces are always emitted, even after input runs out. Input "12" shows as mark, 1,
        // 2, two no-break spaces, mark.
        for (mIdx in mask.indices) {
            if (mask[mIdx] == ' ') {
                maskedTextBuilder.append('\u00A0')
            } else {
                if (inputIndex < filteredText.length) {
                    val rawChar = filteredText[inputIndex].toString()
                    val localizedChar = DigitConverter.localizeDigits(rawChar, digits)
                    val start = maskedTextBuilder.length
                    maskedTextBuilder.append(localizedChar)
                    // The style spans localizedChar.length, so a conversion that returns more than
                    // one character stays fully colored.
                    maskedTextBuilder.addStyle(
                        SpanStyle(color = placeholderColor, fontFamily = Typography.fontFamily),
                        start, start + localizedChar.length
                    )
                    inputIndex++
                }
            }
        }

        maskedTextBuilder.append('\u202C')

        val transformedText = maskedTextBuilder.toAnnotatedString()
        // The embedding mark comes first and a space follows the 4th and the 7th digit; input past
        // the 11th character is not shown.
        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val shown = offset.coerceIn(0, 11)
                // Offset 5 gives 1 + 5 + 1 = 7, the slot just after the fifth digit, past the
                // first no-break space at index 5.
                return 1 + shown + (if (shown > 4) 1 else 0) + (if (shown > 7) 1 else 0)
            }

            override fun transformedToOriginal(offset: Int): Int {
                val digitsBefore = (offset - 1) - (if (offset > 5) 1 else 0) - (if (offset > 9) 1 else 0)
                // Offset 7 gives 6 - 1 = 5. The clamp maps positions past the last typed
                // character, such as trailing mask spaces, to the end of the input.
                return digitsBefore.coerceIn(0, minOf(filteredText.length, 11))
            }
        }
        return TransformedText(transformedText, offsetMapping)
    }
}
