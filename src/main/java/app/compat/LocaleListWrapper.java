/*
 * Holds a platform LocaleList and delegates equals, hashCode and toString to it, so two wrappers
 * are equal exactly when their lists are.
 */
package app.compat;

import android.os.LocaleList;

public final class LocaleListWrapper {

  public final LocaleList localeList;

  public LocaleListWrapper(LocaleList localeList) {
    this.localeList = localeList;
  }

  @Override
  public boolean equals(Object other) {
    final LocaleListWrapper o = (LocaleListWrapper) other;
    return localeList.equals(o.localeList);
  }

  @Override
  public int hashCode() {
    return localeList.hashCode();
  }

  @Override
  public String toString() {
    return localeList.toString();
  }
}
