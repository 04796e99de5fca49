package app.auth.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.core.MultiHandler
import app.core2.DigitConverter
import app.theme.Typography

/**
 * Shows at most 11 input characters in "**** *** ****" groups; any further characters are not
 * displayed. Example: "12345678901" shows as "1234 567 8901".
 */
internal class PhoneMaskTransformation(
    val placeholderColor: Color,
    val digits: String
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val filteredText = text.text
        val maskedTextBuilder = AnnotatedString.Builder()

        // The left-to-right embedding is closed by the pop mark at the end. It keeps the digit
        // groups in order inside right-to-left text.
        maskedTextBuilder.append('\u202A')

        val mask = "**** *** ****"
        var inputIndex = 0

        for (mIdx in mask.indices) {
            if (mask[mIdx] == ' ') {
                // Non-breaking spaces keep the groups on one line. They are appended even for
                // short input, so empty input still yields both.
                maskedTextBuilder.append('\u00A0')
            } else {
                if (inputIndex < filteredText.length) {
                    val rawChar = filteredText[inputIndex].toString()
                    val localizedChar = DigitConverter.localizeDigits(rawChar, digits)
                    val start = maskedTextBuilder.length
                    maskedTextBuilder.append(localizedChar)
                    // The span covers the whole localized string, whatever its length.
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
        val offsetMapping = MultiHandler(transformedText, false, filteredText, 6)
        return TransformedText(transformedText, offsetMapping)
    }
}
