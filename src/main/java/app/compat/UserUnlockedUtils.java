/*
 * Asks the UserManager system service whether the calling user is currently running unlocked.
 */
package app.compat;

import android.content.Context;
import android.os.UserManager;

public abstract class UserUnlockedUtils {

  public static boolean isUserUnlocked2(Context context) {
    return context.getSystemService(UserManager.class).isUserUnlocked();
  }
}
