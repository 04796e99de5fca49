/*
 * Exposes Locale.US as the constant US for callers in this package and others.
 */
package locale;

import java.util.Locale;

public abstract class Locales {
   public static final Locale US = Locale.US;
}
