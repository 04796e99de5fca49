/*
 * Wraps a Lifecycle fixed at construction as a LifecycleOwner, so getLifecycle returns that same
 * instance on every call.
 */
package app.car.requests;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ConstantLifecycleOwner implements LifecycleOwner {
  public final Lifecycle lifecycle;

  public ConstantLifecycleOwner(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @Override
  public final Lifecycle getLifecycle() {
    return this.lifecycle;
  }
}
