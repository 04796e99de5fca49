/*
 * Removes location updates. Step a() ends the callback stub through notifyEnd, which leads to the
 * holder being released. Step g() completes the completer with the result's status and a null
 * value.
 */
package location;

import app.support.p8_2;

public final class RemoveUpdatesTask
  extends y
{
  public final ta.h_2 completer;
  public final LocationCallbackStub callback;
  
  public RemoveUpdatesTask(ta.h_2 completer, LocationCallbackStub callback)
  {
    this.completer = completer;
    this.callback = callback;
  }
  
  @Override
  public final void a()
  {
    this.callback.notifyEnd();
  }
  
  @Override
  public final void g(w_2 result)
  {
    p8_2.a(result.a, null, this.completer);
  }
}
