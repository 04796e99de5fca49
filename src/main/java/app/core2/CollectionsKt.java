/*
 * Small list helpers: joinToString joins elements with a separator, and filterNotNull copies the
 * non-null elements of a list in their original order.
 */
package app.core2;

import kotlin.jvm.functions.Function1;
import app.compose.runtime.TaskHelpers;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectionsKt {
    public static String joinToString(
            List list,
            String str,
            Function1 transform,
            int i) {
        // The int is a bit mask of defaults. Bit 1 replaces str with ", " and bit 32 discards
        // transform, so i = 33 joins with a comma and space and uses no transform.
        String separator = (i & 1) != 0 ? ", " : str;
        if ((i & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) "");
        int count = 0;
        for (Object obj : list) {
            count++;
            if (count > 1) {
                builder.append((CharSequence) separator);
            }
            // A non-null transform gives the text appended for each element.
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(obj));
                continue;
            }
            // Null counts as a CharSequence here, so a null element appends the text "null". A
            // Character appends its char, and anything else appends its String.valueOf form.
            if (obj != null ? obj instanceof CharSequence : true) {
                builder.append((CharSequence) obj);
            } else if (obj instanceof Character) {
                builder.append(((Character) obj).charValue());
            } else {
                builder.append((CharSequence) String.valueOf(obj));
            }
        }
        builder.append((CharSequence) "");
        return builder.toString();
    }

    public static final ArrayList filterNotNull(ArrayList arrayList) {
        // Sized to the input, so the copy never has to grow even when no element is null.
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Object obj = arrayList.get(i);
            if (obj != null) {
                arrayList2.add(obj);
            }
        }
        return arrayList2;
    }
}
