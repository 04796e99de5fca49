/*
 * Copies the characters from position i2 up to i3 of a sequence into the array, starting at index
 * i. A TextLayout is first unwrapped to its text.
 */
package app.core2;

import app.text.TextLayout;

public abstract class CharSequences {
    public static final void copyChars(CharSequence charSequence, char[] cArr, int i, int i2, int i3) {
        if (charSequence instanceof TextLayout) {
            TextLayout textLayout = (TextLayout) charSequence;
            copyChars(textLayout.text, cArr, i, i2, i3);
            return;
        }
        while (i2 < i3) {
            cArr[i] = charSequence.charAt(i2);
            i2++;
            i++;
        }
    }
}
