/*
 * Completes a flush request by passing the result's status field and Boolean.TRUE, together with
 * the completer, to p8_2.a. The a() step does nothing.
 */
package location;

import app.support.p8_2;

public final class FlushLocationTask
  extends y
{
  public final ta.h_2 completer;
  
  public FlushLocationTask(ta.h_2 completer)
  {
    this.completer = completer;
  }
  
  @Override
  public final void a() {}
  
  @Override
  public final void g(w_2 result)
  {
    p8_2.a(result.a, Boolean.TRUE, this.completer);
  }
}
