package ir.ralbeto.app;

import app.callbacks.ComponentMarker;
import app.core.TaggedHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager$ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import app.zip.extra.DoubleCheck;
import di.Provider;

/**
 * Retained-level component that holds a lifecycle object and builds activity-level holders tied to
 * the application component.
 */
public final class ActivityRetainedComponentImpl implements ActivityComponentManager$ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ComponentMarker {

  public final ActivityRetainedComponentImpl self = this;

  public final ApplicationComponentImpl applicationComponent;

  public final Provider lifecycleProvider;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {

    this.applicationComponent = applicationComponent;
    // The raw provider makes a new object on each get. DoubleCheck.provider wraps it so a() reuses
    // one object for this component.
    this.lifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.d_2 a() {
    return (dagger.hilt.android.internal.lifecycle.d_2) lifecycleProvider.get();
  }

  @Override
  public final TaggedHolder b() {
    // Each call returns a new holder bound to the application component and this instance.
    return new TaggedHolder(applicationComponent, 7, self);
  }
}
