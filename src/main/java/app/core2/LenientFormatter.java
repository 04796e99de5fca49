/*
 * Formats a template by replacing each %s, in order, with the string form of the next argument. It
 * tolerates null arguments and toString failures and appends leftover arguments in brackets.
 */
package app.core2;

import app.compose.runtime.TaskHelpers;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatter {
    public static String lenientFormat(String template, Object... args) {
        // Arguments are converted in place in the given array, and null becomes the text null.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String identity = Integer.toHexString(System.identityHashCode(arg));
                    String identityString = TaskHelpers.concatThree(className, "@", identity);
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identityString), e);
                    arg = TextUtils2.concat5("<", identityString, " threw ", e.getClass().getName(), ">");
                }
            }
            args[i] = arg;
        }
        // The capacity allows about 16 characters per argument on top of the template length.
        int capacity = template.length() + (args.length * 16);
        StringBuilder sb = new StringBuilder(capacity);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int index = template.indexOf("%s", start);
            if (index == -1) {
                break;
            }
            sb.append((CharSequence) template, start, index);
            Object arg2 = args[i];
            sb.append(arg2);
            start = index + 2;
            i++;
        }
        int length = template.length();
        sb.append((CharSequence) template, start, length);
        // Arguments beyond the placeholders are appended: the template a %s b with 1 and 2 yields
        // a 1 b [2]. Extra %s markers that have no argument stay as literal text.
        if (i < args.length) {
            sb.append(" [");
            Object arg3 = args[i];
            sb.append(arg3);
            for (int j = i + 1; j < args.length; j++) {
                sb.append(", ");
                Object arg4 = args[j];
                sb.append(arg4);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
