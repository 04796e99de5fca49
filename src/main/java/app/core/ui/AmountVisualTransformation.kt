/*
 * Inserts commas into the shown text only; the offset mapping moves the cursor between the stored
 * digits and the positions on screen.
 */
package app.core.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows an amount of digits in groups of three ("1500000" as "1,500,000"); the stored text keeps only the digits. */
class AmountVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        val out = StringBuilder()
        // A comma goes before index i when the digits from i onward number a multiple of three: in
        // "1500000" (length 7), before i=1 and i=4.
        digits.forEachIndexed { i, c ->
            if (i > 0 && (digits.length - i) % 3 == 0) out.append(',')
            out.append(c)
        }
        val mapping = object : OffsetMapping {
            // Counts the commas placed before offset, so offset 4 in "1500000" maps to 5.
            override fun originalToTransformed(offset: Int): Int =
                offset + (0 until offset).count { i -> i > 0 && (digits.length - i) % 3 == 0 }

            override fun transformedToOriginal(offset: Int): Int =
                offset - out.substring(0, offset.coerceAtMost(out.length)).count { it == ',' }
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
