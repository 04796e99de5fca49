package ir.ralbeto.app;

import app.api.ApiService;
import app.core.platform.ConnectivityObserver;
import app.core.platform.FcmTokenSync;
import app.core.platform.PlatformServices;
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

import di.Provider;

/**
 * Builds one object per get, chosen by providerId 0 to 23. ViewModelFactoryComponentImpl assigns
 * these ids in field order, and a() stores them under keys in that same order, so id 0 sits under
 * "ke.p".
 */
public final class SwitchingProvider implements Provider {

    public final ApplicationComponentImpl applicationComponent;

    public final ViewModelFactoryComponentImpl viewModelComponent;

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
        // Each case constructs a new object. Any sharing comes only from the application providers
        // it reads.
        switch (id) {
            case 0:
                return new ke.p_2((ApiService) applicationComponent.apiServiceProvider.get());
            case 1:
                return new zf.c0_2((CarApiErrorMapper) applicationComponent.carApiErrorMapperProvider.get());
            case 2:
                return new ye.i0_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 3:
                return new le.s_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 4:
                // Cases 4, 5 and 16 take no dependencies.
                return new gf.f_2();
            case 5:
                return new qe.b_2();
            case 6:
                return new me.j((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 7:
                // Only cases 7 and 22 read savedStateOwner, so only they dereference
                // viewModelComponent.
                return new ue.v_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), viewModelComponent.savedStateOwner);
            case 8:
                return new lf.o6((ResponseParser) applicationComponent.responseParserProvider.get(), (AppPreferences) applicationComponent.appPreferencesProvider.get());
            case 9:
                return new of.i2_2((ErrorMessageMapper) applicationComponent.errorMessageMapperProvider.get());
            case 10:
                return new pe.p_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 11:
                // Constructor arguments are positional. Reordering them must follow the target
                // constructor's signature.
                return new qe.q_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (SocketClient) applicationComponent.socketClientProvider.get(), (TrafficRepository) applicationComponent.trafficRepositoryProvider.get(),
                        (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), applicationComponent.applicationContextModule.a);
            case 12:
                return new kf.g1_2((AuthRepository) applicationComponent.authRepositoryProvider.get(), (ApiErrorMapper2) applicationComponent.apiErrorMapper2Provider.get(), (ApiErrorMapper) applicationComponent.apiErrorMapperProvider.get(), (TokenManager) applicationComponent.tokenManagerProvider.get(),
                        (AppPreferences) applicationComponent.appPreferencesProvider.get(), (AuthSessionManager) applicationComponent.authSessionManagerProvider.get(), (PlatformServices) applicationComponent.platformServicesProvider.get(), (FcmTokenSync) applicationComponent.fcmTokenSyncProvider.get(), applicationComponent.applicationContextModule.a);
            case 13:
                return new tf.i_2((NotificationApiErrorMapper) applicationComponent.notificationApiErrorMapperProvider.get());
            case 14:
                return new wf.x_2((ParkingRepository) applicationComponent.parkingRepositoryProvider.get(), (WifiScanManager) applicationComponent.wifiScanManagerProvider.get(), (WifiScanScheduler) applicationComponent.wifiScanSchedulerProvider.get(), (AppPreferences) applicationComponent.appPreferencesProvider.get(), applicationComponent.applicationContextModule.a);
            case 15:
                return new oe.e0_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), applicationComponent.applicationContextModule.a);
            case 16:
                return new ye.t0_2();
            case 17:
                return new ue.b1_2((ApiService) applicationComponent.apiServiceProvider.get(), (CarSpecsLoader) applicationComponent.carSpecsLoaderProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 18:
                return new te.j((SessionManager) applicationComponent.sessionManagerProvider.get());
            case 19:
                return new ag.r0_2((ApiErrorMapper2) applicationComponent.apiErrorMapper2Provider.get());
            case 20:
                return new ve.n_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            case 21:
                return new ie.b0_2((SessionManager) applicationComponent.sessionManagerProvider.get());
            case 22:
                return new we.e0_2((ApiService) applicationComponent.apiServiceProvider.get(), (SessionManager) applicationComponent.sessionManagerProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get(), viewModelComponent.savedStateOwner);
            case 23:
                return new ve.b0_2((ApiService) applicationComponent.apiServiceProvider.get(), (ConnectivityObserver) applicationComponent.connectivityObserverProvider.get());
            default:
                // Any id outside 0 to 23 throws an AssertionError that carries the id.
                throw new AssertionError(id);
        }
    }
}
