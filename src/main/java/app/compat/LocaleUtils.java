package app.compat;

import app.locale.LikelyLocaleUtils;

import java.util.Locale;

/**
 * Helpers for parsing and comparing {@link Locale} instances.
 */
public abstract class LocaleUtils {

  public static Locale forLanguageTag(String languageTag) {
      return Locale.forLanguageTag(languageTag);
  }

  /**
   * Pseudo locales are equivalent only to an identical locale, never to a relative.
   */
  public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

  /**
   * Checks if two locales should be considered interchangeable: same language, no pseudo locale
   * unless equal, and matching script (or, without a script, a missing or matching region).
   */
  public static boolean areEquivalent(Locale userSelectedLocale, Locale candidateLocale) {
    // Exact match
    if (userSelectedLocale.equals(candidateLocale)) {
      return true;
    }

    // No language basis
    if (!userSelectedLocale.getLanguage().equals(candidateLocale.getLanguage())) {
      return false;
    }

    // Pseudo locale must be exact
    for (Locale pseudoLocale : PSEUDO_LOCALES) {
      if (pseudoLocale.equals(userSelectedLocale)) {
        return false;
      }
    }
    for (Locale pseudoLocale : PSEUDO_LOCALES) {
      if (pseudoLocale.equals(candidateLocale)) {
        return false;
      }
    }

    // Likely subtags supply a script the tag leaves out, so tags with and without their default
    // script compare alike.
    String userSelectedScript =
        LikelyLocaleUtils.getScript(
            LikelyLocaleUtils.addLikelySubtags(LikelyLocaleUtils.forLocale(userSelectedLocale)));

    // Without a known script, region decides: an empty user region accepts any candidate region,
    // otherwise both regions must be equal.
    if (userSelectedScript.isEmpty()) {
      String userSelectedRegion = userSelectedLocale.getCountry();

      return userSelectedRegion.isEmpty() || userSelectedRegion.equals(candidateLocale.getCountry());
    }

    // Scripts must match
    return userSelectedScript.equals(
        LikelyLocaleUtils.getScript(
            LikelyLocaleUtils.addLikelySubtags(LikelyLocaleUtils.forLocale(candidateLocale))));
  }
}
