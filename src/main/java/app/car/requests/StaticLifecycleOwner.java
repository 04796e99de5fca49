/*
 * Exposes a Lifecycle given at construction as a LifecycleOwner, returning that same instance from
 * every getLifecycle call.
 */
package app.car.requests;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class StaticLifecycleOwner implements LifecycleOwner {
  public final Lifecycle lifecycle;

  public StaticLifecycleOwner(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @Override
  public final Lifecycle getLifecycle() {
    return this.lifecycle;
  }
}
