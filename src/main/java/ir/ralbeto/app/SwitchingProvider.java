/*
 * Creates view models on demand for ViewModelFactoryComponentImpl. Each instance pairs one id with
 * the application component and its view-model component. get() routes on the id to one
 * constructor and fills its arguments from the application's cached providers, the application
 * context, or the view-model component's saved-state handle. This provider does not cache, so
 * every get builds a fresh view model, while the dependencies inside it are shared app-wide.
 */
package ir.ralbeto.app;

import app.api.ApiService;
import app.core.platform.ConnectivityObserver;
import app.core.platform.FcmTokenSync;
import app.core.platform.RemoteLogger;
import app.remote.ApiErrorMapper;
import app.remote.ApiErrorMapper2;
import app.remote.AuthRepository;
import app.remote.CarApiErrorMapper;
import app.remote.CarSpecsLoader;
import app.remote.ErrorMessageMapper;
import app.remote.NotificationApiErrorMapper;
import app.remote.ParkingRepository;
import app.remote.ResponseParser;
import app.remote.TrafficRepository;
import app.session.SessionManager;
import app.session2.AppPreferences;
import app.session2.AuthSessionManager;
import app.session2.TokenManager;
import app.socket.SocketClient;
import app.wifi.WifiScanManager;
import app.wifi.WifiScanScheduler;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

/**
 * Builds one object per get, chosen by providerId 0 to 23. ViewModelFactoryComponentImpl assigns
 * these ids in field order, and getHiltViewModelMap() stores them under keys in that same order,
 * so id 0 sits under the key of ServiceViewModel.
 */
public final class SwitchingProvider implements Provider {

    /**
     * Source of the DoubleCheck-cached dependencies, so two view models asking for the same type
     * receive the same instance.
     */
    public final ApplicationComponentImpl applicationComponent;

    /**
     * Read only for savedStateOwner, by cases 7 and 22.
     */
    public final ViewModelFactoryComponentImpl viewModelComponent;

    /**
     * Fixed at construction; ViewModelFactoryComponentImpl uses 0 to 23, and any other value makes
     * get throw.
     */
    public final int providerId;

    public SwitchingProvider(ApplicationComponentImpl applicationComponent, ViewModelFactoryComponentImpl viewModelComponent, int providerId) {
        this.applicationComponent = applicationComponent;
        this.viewModelComponent = viewModelComponent;
        this.providerId = providerId;
    }

    @Override
    public final Object get() {
        ViewModelFactoryComponentImpl viewModelComponent = this.viewModelComponent;
        ApplicationComponentImpl applicationComponent = this.applicationComponent;
        int id = providerId;
        switch (id) {
            // Uses the same ApiService instance as cases 2, 3, 6, 7, 10, 11, 15, 17, 20, 22 and
            // 23.
            case 0:
                return new app.ui.shared.ServiceViewModel((ApiService) applicationComponent.apiServiceProvider.get());
            case 1:
                return new app.privacy.ActiveDevicesViewModel((CarApiErrorMapper) applicationComponent.carApiErrorMapperProvider.get());
            case 2:
                return new app.wallet.credit.WalletViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 3:
                return new app.auth.PendingDepositViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            // Cases 4, 5 and 16 take no arguments, so they touch neither component.
            case 4:
                return new authform.AuthFormViewModel();
            case 5:
                return new ir.ralbeto.app.screens.home.BiometricViewModel();
            case 6:
                return new camera.PlateSearchViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            // One of the two cases that read the saved-state handle. It comes from the view-model
            // component, so each component's view models see that component's handle.
            case 7:
                return new app.carsearch.ui.PlateSearchViewModel2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), viewModelComponent.savedStateOwner);
            case 8:
                return new app.cars.ui.CarsViewModel((ResponseParser) applicationComponent.responseParserProvider.get(), (AppPreferences) applicationComponent.appPreferencesProvider.get());
            case 9:
                return new app.ui.groups.GroupViewModel((ErrorMessageMapper) applicationComponent.errorMessageMapperProvider.get());
            case 10:
                return new app.ui.shell.MainViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            // Needs five providers plus the context from applicationContextModule; a first get on
            // socketClientProvider or trafficRepositoryProvider builds those objects at this
            // point.
            case 11:
                return new home.HomeViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (SocketClient) applicationComponent.socketClientProvider.get(), (TrafficRepository) applicationComponent.trafficRepositoryProvider.get(),
                        (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));
            case 12:
                // The widest constructor here: eight cached providers and the application context;
                // the value from platformServicesProvider is cast to RemoteLogger.
                return new app.viewmodel.AuthViewModel((AuthRepository) applicationComponent.authRepositoryProvider.get(), (ApiErrorMapper2) applicationComponent.apiErrorMapper2Provider.get(), (ApiErrorMapper) applicationComponent.apiErrorMapperProvider.get(), (TokenManager) applicationComponent.tokenManagerProvider.get(),
                        (AppPreferences) applicationComponent.appPreferencesProvider.get(), (AuthSessionManager) applicationComponent.authSessionManagerProvider.get(), (RemoteLogger) applicationComponent.platformServicesProvider.get(), (FcmTokenSync) applicationComponent.fcmTokenSyncProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));
            case 13:
                return new app.ui.screens.NotificationsViewModel((NotificationApiErrorMapper) applicationComponent.notificationApiErrorMapperProvider.get());
            case 14:
                return new app.parking.ParkingGeofenceViewModel((ParkingRepository) applicationComponent.parkingRepositoryProvider.get(), (WifiScanManager) applicationComponent.wifiScanManagerProvider.get(), (WifiScanScheduler) applicationComponent.wifiScanSchedulerProvider.get(), (AppPreferences) applicationComponent.appPreferencesProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));
            case 15:
                return new app.fee.payment.PayFeeViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));
            case 16:
                return new ir.ralbeto.app.screens.wallet.PaymentSharedViewModel();
            // Takes CarSpecsLoader in the position where case 7 passes SessionManager.
            case 17:
                return new app.carsearch.ui.PlateSearchViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (CarSpecsLoader) applicationComponent.carSpecsLoaderProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 18:
                return new app.profile.ui.ProfileViewModel((SessionManager) applicationComponent.sessionManagerProvider.get());
            case 19:
                return new app.referral.ui.ReferralViewModel((ApiErrorMapper2) applicationComponent.apiErrorMapper2Provider.get());
            case 20:
                return new ir.ralbeto.app.screens.services.ServicesViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            // app.navigation2.AuthViewModel is a different class from case 12's
            // app.viewmodel.AuthViewModel; the keys are full class names, so both coexist.
            case 21:
                return new app.navigation2.AuthViewModel((SessionManager) applicationComponent.sessionManagerProvider.get());
            // The second case given the saved-state handle, passed last.
            case 22:
                return new violation.ViolationReportViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), viewModelComponent.savedStateOwner);
            case 23:
                return new app.services.VoucherViewModel((ApiService) applicationComponent.apiServiceProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            default:
                // The id is passed as the error's detail, so the failing value shows in the stack
                // trace.
                throw new AssertionError(id);
        }
    }
}
