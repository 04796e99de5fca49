/*
 * Status callback that completes a completer with a fixed result. Transaction code 1 unparcels a
 * Status and routes it through b, the same path direct t9.e_2 callers use, so both end in p8_2.a
 * with the stored result. Any other code returns false.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.support.p8_2;

public final class SetResultStub
  extends ga.b_2
  implements t9.e_2
{
  public final Object result;
  public final ta.h_2 completer;
  
  public SetResultStub(Boolean result, ta.h_2 completer)
  {
    super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
    this.result = result;
    this.completer = completer;
  }
  
  @Override
  public final void b(Status status)
  {
    p8_2.a(status, this.result, this.completer);
  }
  
  @Override
  public final boolean i(int code, Parcel data, Parcel reply)
  {
    if (code == 1)
    {
      Status status = (Status)ga.c_2.a(data, Status.CREATOR);
      ga.c_2.c(data);
      b(status);
      return true;
    }
    return false;
  }
}
