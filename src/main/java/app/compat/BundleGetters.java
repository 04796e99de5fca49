/*
 * Forwards to the Bundle getters that take an expected class and return the value under a key, or
 * null when it is absent or of another type. These overloads are missing on older platform
 * releases, so callers must check the version first.
 */
package app.compat;

import android.os.Bundle;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BundleGetters {

  public static <T> T getParcelable(
      Bundle bundle, String key, Class<T> clazz) {
    return bundle.getParcelable(key, clazz);
  }

  public static <T> T[] getParcelableArray(
      Bundle bundle, String key, Class<T> clazz) {
    return bundle.getParcelableArray(key, clazz);
  }

  public static <T> ArrayList<T> getParcelableArrayList(
    Bundle bundle, String key, Class<? extends T> clazz) {
    return bundle.getParcelableArrayList(key, clazz);
  }

  public static <T extends Serializable> T getSerializable(
      Bundle bundle, String key, Class<T> clazz) {
    return bundle.getSerializable(key, clazz);
  }

  public static <T> SparseArray<T> getSparseParcelableArray(
      Bundle bundle, String key, Class<? extends T> clazz) {
    return bundle.getSparseParcelableArray(key, clazz);
  }
}
