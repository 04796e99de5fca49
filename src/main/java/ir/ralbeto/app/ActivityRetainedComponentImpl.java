/*
 * Retained-scope component. It owns one cached lifecycle object and creates ActivityComponentImpl
 * instances that share this component, through builders that ignore the activity they are given.
 */
package ir.ralbeto.app;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityRetainedComponent, GeneratedComponent {

  /**
   * Kept because inside the anonymous builder, this refers to the builder rather than to this
   * component.
   */
  public final ActivityRetainedComponentImpl self = this;

  public final ApplicationComponentImpl applicationComponent;

  public final Provider lifecycleProvider;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {

    this.applicationComponent = applicationComponent;
    // DoubleCheck caches the first RetainedLifecycleImpl, so every getActivityRetainedLifecycle
    // call on this instance returns the same object.
    this.lifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // Each call returns a new builder bound to the application component and this instance.
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        // The activity is not stored; build() depends only on the two components.
        return this;
      }

      @Override
      public ActivityComponent build() {
        // Each build gives a new activity component tied to this same retained component.
        return new ActivityComponentImpl(applicationComponent, self);
      }
    };
  }
}
