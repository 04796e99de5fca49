/*
 * Completes a pending current-location request with the newest location in a result, then passes
 * itself, tagged "GetCurrentLocation", to the client's u call with a fresh completer.
 */
package location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.location.LocationResult;

import java.util.List;

import app.support.o8_2;

public final class CurrentLocationCallback
  extends pa.c_2
{
  public final ta.h_2 completer;
  public final k_2 client;
  
  public CurrentLocationCallback(k_2 client, ta.h_2 completer)
  {
    this.completer = completer;
    this.client = client;
  }
  
  @Override
  public final void a(LocationResult result)
  {
    List locations = result.a;
    Location location;
    // An empty result completes with null. Otherwise the last entry is used: three locations give
    // index 2.
    if (locations.size() == 0) {
      location = null;
    } else {
      location = (Location)locations.get(locations.size() - 1);
    }
    this.completer.d(location);
    // A RemoteException from the client call is swallowed, and the completer has already been
    // resolved by then.
    try
    {
      this.client.u(o8_2.a(this, "GetCurrentLocation"), false, new ta.h_2());
    }
    catch (RemoteException e) {}
  }
}
