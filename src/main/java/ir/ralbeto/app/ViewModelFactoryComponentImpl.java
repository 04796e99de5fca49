/*
 * View-model-scoped component. ActivityComponentImpl's builder makes one per saved-state handle.
 * It creates 24 SwitchingProvider instances with ids 0 to 23 and exposes them keyed by view-model
 * class name. A lookup of a key returns its provider, and that provider's get builds a new view
 * model. The handle stored here reaches the two view models that take one, and the assisted map is
 * always empty.
 */
package ir.ralbeto.app;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelFactoryComponentImpl implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {

    /**
     * Field names serve only to place each provider in getHiltViewModelMap; the id passed in the
     * constructor decides which view model it builds.
     */
    public final SwitchingProvider kePProvider;
    public final SwitchingProvider zfC0Provider;
    public final SwitchingProvider yeI0Provider;
    public final SwitchingProvider leSProvider;
    public final SwitchingProvider gfFProvider;
    public final SwitchingProvider qeBProvider;
    public final SwitchingProvider meJProvider;
    public final SwitchingProvider ueVProvider;
    public final SwitchingProvider lfO6Provider;
    public final SwitchingProvider ofI2Provider;
    public final SwitchingProvider pePProvider;
    public final SwitchingProvider qeQProvider;
    public final SwitchingProvider kfG1Provider;
    public final SwitchingProvider tfIProvider;
    public final SwitchingProvider wfXProvider;
    public final SwitchingProvider oeE0Provider;
    public final SwitchingProvider yeT0Provider;
    public final SwitchingProvider ueB1Provider;
    public final SwitchingProvider teJProvider;
    public final SwitchingProvider agR0Provider;
    public final SwitchingProvider veNProvider;
    public final SwitchingProvider ieB0Provider;
    public final SwitchingProvider weE0Provider;
    public final SwitchingProvider veB0Provider;

    /**
     * May be null if the builder's savedStateHandle() was not called before build().
     */
    public final SavedStateHandle savedStateOwner;

    public ViewModelFactoryComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateOwner) {
        // Assigned before the providers are made; they keep this instance and read the handle
        // inside get, after construction.
        this.savedStateOwner = savedStateOwner;
        this.kePProvider = new SwitchingProvider(applicationComponent, this, 0);
        this.zfC0Provider = new SwitchingProvider(applicationComponent, this, 1);
        this.yeI0Provider = new SwitchingProvider(applicationComponent, this, 2);
        this.leSProvider = new SwitchingProvider(applicationComponent, this, 3);
        this.gfFProvider = new SwitchingProvider(applicationComponent, this, 4);
        this.qeBProvider = new SwitchingProvider(applicationComponent, this, 5);
        this.meJProvider = new SwitchingProvider(applicationComponent, this, 6);
        this.ueVProvider = new SwitchingProvider(applicationComponent, this, 7);
        this.lfO6Provider = new SwitchingProvider(applicationComponent, this, 8);
        this.ofI2Provider = new SwitchingProvider(applicationComponent, this, 9);
        this.pePProvider = new SwitchingProvider(applicationComponent, this, 10);
        // Example: qeQProvider gets id 11, SwitchingProvider case 11 builds home.HomeViewModel,
        // and getHiltViewModelMap puts it under "home.HomeViewModel"; a shifted id here would
        // serve the wrong class under that key.
        this.qeQProvider = new SwitchingProvider(applicationComponent, this, 11);
        this.kfG1Provider = new SwitchingProvider(applicationComponent, this, 12);
        this.tfIProvider = new SwitchingProvider(applicationComponent, this, 13);
        this.wfXProvider = new SwitchingProvider(applicationComponent, this, 14);
        this.oeE0Provider = new SwitchingProvider(applicationComponent, this, 15);
        this.yeT0Provider = new SwitchingProvider(applicationComponent, this, 16);
        this.ueB1Provider = new SwitchingProvider(applicationComponent, this, 17);
        this.teJProvider = new SwitchingProvider(applicationComponent, this, 18);
        this.agR0Provider = new SwitchingProvider(applicationComponent, this, 19);
        this.veNProvider = new SwitchingProvider(applicationComponent, this, 20);
        this.ieB0Provider = new SwitchingProvider(applicationComponent, this, 21);
        this.weE0Provider = new SwitchingProvider(applicationComponent, this, 22);
        this.veB0Provider = new SwitchingProvider(applicationComponent, this, 23);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // No entry uses assisted creation, so every view model here is reached through
        // getHiltViewModelMap.
        return Collections.EMPTY_MAP;
    }

    @Override
    public final Map getHiltViewModelMap() {
        // The LinkedHashMap keeps insertion order. These keys (class names) must match
        // ActivityComponentImpl.getViewModelKeys(), which lists the same 24 keys in the same order.
        Map providers = new LinkedHashMap(25);
        // The map is rebuilt on each call but holds the same provider fields, so lookups across
        // calls reach the same SwitchingProvider objects.
        providers.put("app.ui.shared.ServiceViewModel", this.kePProvider);
        providers.put("app.privacy.ActiveDevicesViewModel", this.zfC0Provider);
        providers.put("app.wallet.credit.WalletViewModel", this.yeI0Provider);
        providers.put("app.auth.PendingDepositViewModel", this.leSProvider);
        providers.put("authform.AuthFormViewModel", this.gfFProvider);
        providers.put("ir.ralbeto.app.screens.home.BiometricViewModel", this.qeBProvider);
        providers.put("camera.PlateSearchViewModel", this.meJProvider);
        providers.put("app.carsearch.ui.PlateSearchViewModel2", this.ueVProvider);
        providers.put("app.cars.ui.CarsViewModel", this.lfO6Provider);
        providers.put("app.ui.groups.GroupViewModel", this.ofI2Provider);
        providers.put("app.ui.shell.MainViewModel", this.pePProvider);
        providers.put("home.HomeViewModel", this.qeQProvider);
        providers.put("app.viewmodel.AuthViewModel", this.kfG1Provider);
        providers.put("app.ui.screens.NotificationsViewModel", this.tfIProvider);
        providers.put("app.parking.ParkingGeofenceViewModel", this.wfXProvider);
        providers.put("app.fee.payment.PayFeeViewModel", this.oeE0Provider);
        providers.put("ir.ralbeto.app.screens.wallet.PaymentSharedViewModel", this.yeT0Provider);
        providers.put("app.carsearch.ui.PlateSearchViewModel", this.ueB1Provider);
        providers.put("app.profile.ui.ProfileViewModel", this.teJProvider);
        providers.put("app.referral.ui.ReferralViewModel", this.agR0Provider);
        providers.put("ir.ralbeto.app.screens.services.ServicesViewModel", this.veNProvider);
        providers.put("app.navigation2.AuthViewModel", this.ieB0Provider);
        providers.put("violation.ViolationReportViewModel", this.weE0Provider);
        providers.put("app.services.VoucherViewModel", this.veB0Provider);
        // Never empty with these 24 puts, so the unmodifiable view is returned.
        Map map = providers.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(providers);
        // LazyClassKeyMap.of lets Hilt look providers up by Class while the keys stay strings.
        return LazyClassKeyMap.of(map);
    }
}
