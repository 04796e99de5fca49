/*
 * Static wrappers that pass straight through to the Context attribution calls and to the
 * EditorInfo initial surrounding sub-text setter, adding no checks of their own.
 */
package app.compat2;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

public abstract class AttributionApi {
    public static Context createAttributionContext(Context context, String str) {
        return context.createAttributionContext(str);
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
        // Passing 0 says the given text starts at offset 0 of the editor's full text.
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
