/*
 * Receives ILocationStatusCallback transactions. On code 1 it unparcels a Status and then a
 * Location, in that order, and passes both, together with the completer, to p8_2.a. Any other code
 * returns false and is left unhandled.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.support.p8_2;

public final class LocationStatusStub
  extends ga.b_2
{
  public final ta.h_2 completer;
  
  public LocationStatusStub(ta.h_2 completer)
  {
    super("com.google.android.gms.location.internal.ILocationStatusCallback", 2);
    this.completer = completer;
  }
  
  @Override
  public final boolean k(Parcel data, int code)
  {
    if (code == 1)
    {
      Status status = (Status)b_2.a(data, Status.CREATOR);
      Location location = (Location)b_2.a(data, Location.CREATOR);
      b_2.c(data);
      p8_2.a(status, location, this.completer);
      return true;
    }
    return false;
  }
}
