/*
 * Location services client whose static API descriptor, named "LocationServices.API", is built
 * once at class load. The constructor passes everything unchanged to its superclass.
 */
package location;

import android.content.Context;

public final class LocationClient
  extends s9.i_2
{
  public static final c8.s_2 API;
  
  static
  {
    s9.d_2 builder = new s9.d_2();
    
    API = new c8.s_2("LocationServices.API", new ha.d_2(1), builder);
  }
  
  public LocationClient(Context context, c8.s_2 api, s9.b_2 options, s9.h_2 settings)
  {
    super(context, api, options, settings);
  }
}
