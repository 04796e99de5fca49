/*
 * Builds an ExtractedText snapshot for an input method from a TextState, always reporting the
 * whole text together with the current selection.
 */
package app.core2;

import android.view.inputmethod.ExtractedText;
import strings.StringUtils;
import text.Selection2;
import v4.TextState;

public abstract class ExtractedTextUtil {
    public static final ExtractedText toExtractedText(TextState textState) {
        ExtractedText extractedText = new ExtractedText();
        String text = textState.annotated.value;
        extractedText.text = text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = text.length();
        // A partialStartOffset of -1 tells the input method that the full text is being sent, not
        // just a changed range.
        extractedText.partialStartOffset = -1;
        long selection = textState.selection;
        extractedText.selectionStart = Selection2.getStart(selection);
        extractedText.selectionEnd = Selection2.getEnd(selection);
        // Flag 1 is ExtractedText.FLAG_SINGLE_LINE, and it is set only when the text contains no
        // newline.
        extractedText.flags = !StringUtils.contains(text, '\n') ? 1 : 0;
        return extractedText;
    }
}
