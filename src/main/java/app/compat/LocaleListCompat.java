package app.compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Immutable, prioritized list of {@link Locale} instances backed by a {@link LocaleList}.
 */
public final class LocaleListCompat {

  public final LocaleListWrapper impl;

  public LocaleListCompat(LocaleListWrapper impl) {
    this.impl = impl;
  }

  /** Return the size of this list. */
  public int size() {
    return this.impl.localeList.size();
  }

  /**
   * Returns the locale at the specified position in this list.
   *
   * @param index index of the <code>Locale</code> to return
   */
  public Locale get(int index) {
    return this.impl.localeList.get(index);
  }

  /** Returns the language tags of the list, comma-separated. */
  public String toLanguageTags() {
    return this.impl.localeList.toLanguageTags();
  }

  /**
   * Shared instance returned for null or empty tag strings.
   */
  public static final LocaleListCompat EMPTY =
      new LocaleListCompat(new LocaleListWrapper(LocaleListApi.createEmpty()));

  @Override
  public boolean equals(Object other) {
    if (other instanceof LocaleListCompat) {
      final LocaleListCompat o = (LocaleListCompat) other;
      return this.impl.equals(o.impl);
    }
    return false;
  }

  /**
   * Hashes the same platform list that equals compares, so equal lists hash alike.
   */
  @Override
  public int hashCode() {
    return this.impl.localeList.hashCode();
  }

  @Override
  public String toString() {
    return this.impl.localeList.toString();
  }

  /**
   * Create a new immutable LocaleListCompat from comma-separated language tags.
   *
   * @param tags comma-separated language tags
   * @return An immutable locale list, or {@link #EMPTY} for null or empty input.
   */
  public static LocaleListCompat forLanguageTags(String tags) {
    if (tags == null || tags.isEmpty()) {
      return EMPTY;
    } else {
      // A limit of -1 keeps trailing empty pieces, so "en,fr," yields three tags. Pieces are not
      // trimmed: "en, fr" passes " fr" as is.
      final String[] tagArray = tags.split(",", -1);
      final Locale[] localeArray = new Locale[tagArray.length];
      for (int i = 0; i < localeArray.length; i++) {
        localeArray[i] = LocaleUtils.forLanguageTag(tagArray[i]);
      }
      return new LocaleListCompat(new LocaleListWrapper(LocaleListApi.createLocaleList(localeArray)));
    }
  }
}
