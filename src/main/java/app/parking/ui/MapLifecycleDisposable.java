/*
 * Tears down a Compose disposable effect in a fixed order. It detaches the lifecycle observer,
 * unregisters the compass listener if it is registered, and stops Wi-Fi scanning and location
 * updates on the view model. It then reports false to both callbacks. All six collaborators are
 * captured at construction and are only read afterwards, so one instance undoes exactly the
 * registrations it was given.
 */
package app.parking.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;
import app.car.requests.LifecycleEventObserverImpl;
import app.parking.CompassSensorListener;
import app.parking.ParkingGeofenceViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapLifecycleDisposable implements DisposableEffectResult {
   public final LifecycleOwner lifecycleOwner;
   public final LifecycleEventObserverImpl lifecycleObserver;
   public final CompassSensorListener sensorListener;
   public final ParkingGeofenceViewModel viewModel;
   public final Function1<? super Boolean, Unit> onExpandedChange;
   public final Function1<? super Boolean, Unit> onVisibilityChange;

   public MapLifecycleDisposable(LifecycleOwner lifecycleOwner, LifecycleEventObserverImpl lifecycleObserver, CompassSensorListener sensorListener, ParkingGeofenceViewModel viewModel, Function1<? super Boolean, Unit> onExpandedChange, Function1<? super Boolean, Unit> onVisibilityChange) {
      this.lifecycleOwner = lifecycleOwner;
      this.lifecycleObserver = lifecycleObserver;
      this.sensorListener = sensorListener;
      this.viewModel = viewModel;
      this.onExpandedChange = onExpandedChange;
      this.onVisibilityChange = onVisibilityChange;
   }

   @Override
   public final void dispose() {
      this.lifecycleOwner.getLifecycle().removeObserver(this.lifecycleObserver);
      CompassSensorListener listener = this.sensorListener;
      // Unregister the compass listener only while it is registered.
      if (listener.listening) {
         listener.sensorManager.unregisterListener(listener);
         // Clearing the flag after unregistering keeps it matched to the sensor manager, so a
         // second dispose skips the unregister call.
         listener.listening = false;
      }
      this.viewModel.stopWifiScanning();
      this.viewModel.stopLocationUpdates();
      // The callbacks run last, after every source of updates has been stopped, so a callback that
      // reads view-model state sees it already quiet.
      this.onExpandedChange.invoke(false);
      this.onVisibilityChange.invoke(false);
   }
}
