/*
 * Reads a Configuration's locale list, and sets one from a LocaleListCompat by unwrapping it to
 * the platform LocaleList it holds.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationLocaleUtils {

  public static LocaleList getLocaleList(Configuration configuration) {
    return configuration.getLocales();
  }

  public static void setLocaleList(Configuration configuration, LocaleListCompat localeList) {
    configuration.setLocales(localeList.impl.localeList);
  }
}
