/*
 * Activity-level Hilt component. It fills MainActivity's fields from application singletons and
 * gives Hilt the pieces of its view-model factory. getViewModelKeys lists the view-model class
 * names that are known. getViewModelComponentBuilder makes builders whose build() yields a
 * ViewModelFactoryComponentImpl sharing this component's application and retained components.
 * getHiltInternalFactoryFactory combines the key map with one such builder.
 */
package ir.ralbeto.app;

import androidx.lifecycle.SavedStateHandle;

import app.session2.AppPreferences;
import app.session2.AuthSessionManager;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityComponentImpl implements DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, ActivityComponent, GeneratedComponent, MainActivity_GeneratedInjector {

    /**
     * Source of the application-wide cached providers used for injection; it is passed on to every
     * view-model component built here.
     */
    public final ApplicationComponentImpl applicationComponent;

    /**
     * Passed unchanged into each ViewModelFactoryComponentImpl this component builds.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The key map is rebuilt on each call, since getViewModelKeys creates a new LinkedHashMap
        // every time.
        Map viewModelKeys = this.getViewModelKeys();
        // Built like getViewModelComponentBuilder(). Each call creates a new builder instead of
        // reusing one.
        ViewModelComponentBuilder viewModelComponentBuilder = this.getViewModelComponentBuilder();
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder);
    }

    @Override
    public final void injectMainActivity(MainActivity activity) {
        // Both providers are DoubleCheck-wrapped in ApplicationComponentImpl, so the activity
        // receives the same AppPreferences and AuthSessionManager instances that SwitchingProvider
        // case 12 passes to its view model.
        ApplicationComponentImpl component = this.applicationComponent;

        activity.preferenceManager = (AppPreferences) component.appPreferencesProvider.get();
        activity.authSessionManager = (AuthSessionManager) component.authSessionManagerProvider.get();
    }

    @Override
    public final Map getViewModelKeys() {
        // Every key maps to this one Boolean.TRUE value, so the map records membership only.
        Boolean enabled = Boolean.TRUE;
        // Sized at 25 for the 24 entries put below.
        Map keys = new LinkedHashMap(25);
        // These 24 keys must match, in the same order, the keys that
        // ViewModelFactoryComponentImpl.getHiltViewModelMap() maps to providers. A key added on one side only leaves
        // the two maps out of step.
        keys.put("app.ui.shared.ServiceViewModel", enabled);
        keys.put("app.privacy.ActiveDevicesViewModel", enabled);
        keys.put("app.wallet.credit.WalletViewModel", enabled);
        keys.put("app.auth.PendingDepositViewModel", enabled);
        keys.put("authform.AuthFormViewModel", enabled);
        keys.put("ir.ralbeto.app.screens.home.BiometricViewModel", enabled);
        keys.put("camera.PlateSearchViewModel", enabled);
        keys.put("app.carsearch.ui.PlateSearchViewModel2", enabled);
        keys.put("app.cars.ui.CarsViewModel", enabled);
        keys.put("app.ui.groups.GroupViewModel", enabled);
        keys.put("app.ui.shell.MainViewModel", enabled);
        keys.put("home.HomeViewModel", enabled);
        keys.put("app.viewmodel.AuthViewModel", enabled);
        keys.put("app.ui.screens.NotificationsViewModel", enabled);
        keys.put("app.parking.ParkingGeofenceViewModel", enabled);
        keys.put("app.fee.payment.PayFeeViewModel", enabled);
        keys.put("ir.ralbeto.app.screens.wallet.PaymentSharedViewModel", enabled);
        keys.put("app.carsearch.ui.PlateSearchViewModel", enabled);
        keys.put("app.profile.ui.ProfileViewModel", enabled);
        keys.put("app.referral.ui.ReferralViewModel", enabled);
        keys.put("ir.ralbeto.app.screens.services.ServicesViewModel", enabled);
        keys.put("app.navigation2.AuthViewModel", enabled);
        keys.put("violation.ViolationReportViewModel", enabled);
        keys.put("app.services.VoucherViewModel", enabled);
        // With 24 entries the map is never empty here, so the unmodifiable-view branch is the one
        // taken.
        Map map = keys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(keys);
        // LazyClassKeyMap.of lets callers look this string-keyed map up by Class.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns a new builder on every call; build() makes the view-model component for the
        // handle it was given.
        return new ViewModelComponentBuilder() {
            private SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                // The lifecycle argument is not stored; build() uses only the saved-state handle.
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // If savedStateHandle() was never called, null is passed on, and the view models
                // built by SwitchingProvider cases 7 and 22 receive it.
                return new ViewModelFactoryComponentImpl(applicationComponent, activityRetainedComponent, savedStateHandle);
            }
        };
    }
}
