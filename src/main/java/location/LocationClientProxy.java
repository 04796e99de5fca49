/*
 * Binder proxy that hands its binder, descriptor and code unchanged to ga.a_2.
 */
package location;

import android.os.IBinder;

public final class LocationClientProxy
  extends ga.a_2
{
  public LocationClientProxy(IBinder binder, String descriptor, int code)
  {
    super(binder, descriptor, code);
  }
}
