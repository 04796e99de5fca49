/*
 * Receives transactions for the ILocationCallback interface and forwards each one to the holder's
 * registration as a posted event. Code 1 unparcels a LocationResult and posts it wrapped in v0_2.
 * Code 2 reads a LocationAvailability and posts a ka.u_2(9). Code 3 ends the callback. Any other
 * code returns false, which marks the transaction as unhandled.
 */
package location;

import app.compose.runtime.v0_2;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationCallbackStub
  extends ga.b_2
  implements pa.k_2
{
  public static final int FLAG = 0;
  public final LocationListenerHolder callback;
  
  public LocationCallbackStub(LocationListenerHolder callback)
  {
    super("com.google.android.gms.location.ILocationCallback", 2);
    this.callback = callback;
  }
  
  @Override
  public final boolean k(Parcel data, int code)
  {
    LocationListenerHolder holder = this.callback;
    if (code != 1)
    {
      if (code != 2)
      {
        if (code != 3) {
          return false;
        }
        notifyEnd();
        return true;
      }
      LocationAvailability availability = (LocationAvailability)b_2.a(data, LocationAvailability.CREATOR);
      b_2.c(data);
      holder.getRegistration().a(new ka.u_2(9));
      return true;
    }
    LocationResult result = (LocationResult)b_2.a(data, LocationResult.CREATOR);
    b_2.c(data);
    holder.getRegistration().a(new v0_2(24, result));
    return true;
  }
  
  /**
   * Posts a kind-0 MultiplexedHandler that wraps this stub. Its q method then calls release on the
   * holder.
   */
  public final void notifyEnd()
  {
    this.callback.getRegistration().a(new MultiplexedHandler(0, this));
  }
}
