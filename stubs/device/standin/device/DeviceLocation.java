// Stands in for Google Play services' fused location provider (the device's location), which does not
// run under Robolectric: LocationServices.getFusedLocationProviderClient gives a client that answers
// from Android's LocationManager, whose location the tester sets (ShadowLocationManager). Test scope:
// the shadow is registered for every test in robolectric.properties.
package standin.device;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.DeviceOrientationListener;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class DeviceLocation implements FusedLocationProviderClient {
    private final LocationManager manager;

    public DeviceLocation(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest location the device knows, from GPS or the network; null when it knows none. */
    private Location current() {
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) return network;
        if (network == null) return gps;
        return gps.getTime() >= network.getTime() ? gps : network;
    }

    @Override public Task<Location> getLastLocation() { return Tasks.forResult(current()); }
    @Override public Task<Location> getLastLocation(LastLocationRequest request) { return getLastLocation(); }
    /**
     * Both getCurrentLocation forms return the last known location here, whereas the fused
     * provider tries to obtain a fresh fix.
     */
    @Override public Task<Location> getCurrentLocation(int priority, CancellationToken token) { return getLastLocation(); }
    @Override public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) { return getLastLocation(); }
    /**
     * This fails, whereas the real client reports whether locations can currently be obtained.
     */
    @Override public Task<LocationAvailability> getLocationAvailability() { return Tasks.forException(new UnsupportedOperationException()); }

    /** Delivers the current location once, when there is one. */
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Unlike the real client, which keeps sending results at the request's interval until the
        // updates are removed, nothing follows this single delivery, and the request's settings
        // are ignored.
        Location location = current();
        if (location != null) {
            new Handler(looper == null ? Looper.getMainLooper() : looper)
                .post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
        }
        return Tasks.forResult(null);
    }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        Location location = current();
        if (location != null) executor.execute(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
        return Tasks.forResult(null);
    }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        Location location = current();
        if (location != null) new Handler(looper == null ? Looper.getMainLooper() : looper).post(() -> listener.onLocationChanged(location));
        return Tasks.forResult(null);
    }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        Location location = current();
        if (location != null) executor.execute(() -> listener.onLocationChanged(location));
        return Tasks.forResult(null);
    }
    /**
     * This registers nothing and never sends the intent, whereas the real client delivers location
     * results through it.
     */
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) { return Tasks.forResult(null); }
    @Override public Task<Void> removeLocationUpdates(LocationListener listener) { return Tasks.forResult(null); }
    @Override public Task<Void> removeLocationUpdates(LocationCallback callback) { return Tasks.forResult(null); }
    @Override public Task<Void> removeLocationUpdates(PendingIntent intent) { return Tasks.forResult(null); }
    @Override public Task<Void> flushLocations() { return Tasks.forResult(null); }
    @Override public Task<Void> setMockMode(boolean mockMode) { return Tasks.forException(new UnsupportedOperationException()); }
    @Override public Task<Void> setMockLocation(Location location) { return Tasks.forException(new UnsupportedOperationException()); }
    @Override public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, Executor executor, DeviceOrientationListener listener) { return Tasks.forException(new UnsupportedOperationException()); }
    @Override public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, DeviceOrientationListener listener, Looper looper) { return Tasks.forException(new UnsupportedOperationException()); }
    @Override public Task<Void> removeDeviceOrientationUpdates(DeviceOrientationListener listener) { return Tasks.forResult(null); }
    @Override public ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> getApiKey() { throw new UnsupportedOperationException(); }

    /** Robolectric shadow: LocationServices hands out the stand-in client. */
    @Implements(LocationServices.class)
    public static final class Shadow {
        @Implementation
        public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return new DeviceLocation(context);
        }
    }
}
