/*
 * Stores Size and SizeF values in a Bundle under a key, replacing any value already held for that
 * key.
 */
package app.compat;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public abstract class BundleSizeUtils {

  public static final void putSize(Bundle bundle, String key, Size value) {
    bundle.putSize(key, value);
  }

  public static final void putSizeF(Bundle bundle, String key, SizeF value) {
    bundle.putSizeF(key, value);
  }
}
