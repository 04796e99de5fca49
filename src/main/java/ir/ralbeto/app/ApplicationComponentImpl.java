/*
 * Root dependency container for the app. Its constructor wraps 44 SingletonProvider instances,
 * each with its own id, in DoubleCheck providers. Each dependency is therefore built on its first
 * get and reused after that. The builders it returns pass this component down to the retained and
 * service components, and their providers read these fields in turn. injectMainApplication is the
 * one method in this class that reads a provider directly.
 */
package ir.ralbeto.app;

import android.app.Service;

import app.session2.TokenManager;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ApplicationComponentImpl implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, MainApplication_GeneratedInjector {

    /**
     * Inside the anonymous builders below, this names the builder, so they use this field to hand
     * the component on.
     */
    public final ApplicationComponentImpl self = this;
    /**
     * SwitchingProvider cases 11, 12, 14 and 15 and SingletonProvider read the context from this
     * module.
     */
    public final ApplicationContextModule applicationContextModule;
    /**
     * Fields for the cached dependencies, read via get() by SwitchingProvider,
     * ActivityComponentImpl, FirebaseServiceInjectorImpl and injectMainApplication.
     */
    public final Provider authSessionManagerProvider;
    public final Provider tokenManagerProvider;
    public final Provider appPreferencesProvider;
    public final Provider domainHealthCheckerProvider;
    public final Provider sessionBaseUrlManagerProvider;
    public final Provider authContextHelperProvider;
    public final Provider authInterceptorProvider;
    public final Provider baseUrlInterceptorProvider;
    public final Provider cacheProvider;
    public final Provider cacheControlInterceptorProvider;
    public final Provider okHttpClientProvider;
    public final Provider jsonProvider;
    public final Provider retrofitProvider;
    public final Provider apiServiceProvider;
    public final Provider deviceApiProvider;
    public final Provider carApiErrorMapperProvider;
    public final Provider dataStoreProvider;
    public final Provider appScopeProvider;
    public final Provider sessionManagerProvider;
    public final Provider connectivityObserverProvider;
    public final Provider carApiProvider;
    public final Provider najaOkHttpClientProvider;
    public final Provider najaRetrofitProvider;
    public final Provider carListApiProvider;
    public final Provider responseParserProvider;
    public final Provider groupApiProvider;
    public final Provider errorMessageMapperProvider;
    public final Provider socketClientProvider;
    public final Provider trafficRepositoryProvider;
    public final Provider authApiProvider;
    public final Provider authRepositoryProvider;
    public final Provider referralApiProvider;
    public final Provider apiErrorMapper2Provider;
    public final Provider walletApiProvider;
    public final Provider apiErrorMapperProvider;
    public final Provider platformServicesProvider;
    public final Provider notificationApiProvider;
    public final Provider notificationApiErrorMapperProvider;
    public final Provider fcmTokenSyncProvider;
    public final Provider parkingApiProvider;
    public final Provider parkingRepositoryProvider;
    public final Provider wifiScanManagerProvider;
    public final Provider wifiScanSchedulerProvider;
    public final Provider carSpecsLoaderProvider;

    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
        // Stored before any provider is made; per the note on the field, the providers read their
        // context from it when they first run.
        this.applicationContextModule = applicationContextModule;
        // Field order and id differ: the first field set here gets id 1 and the second gets id 0.
        // Each id from 0 to 43 is used once across the 44 fields. DoubleCheck.provider does not
        // call get, so nothing is built in this constructor, and every field is assigned before
        // any provider can run.
        this.authSessionManagerProvider = DoubleCheck.provider(new SingletonProvider(this, 1));
        this.tokenManagerProvider = DoubleCheck.provider(new SingletonProvider(this, 0));
        this.appPreferencesProvider = DoubleCheck.provider(new SingletonProvider(this, 2));
        this.domainHealthCheckerProvider = DoubleCheck.provider(new SingletonProvider(this, 8));
        this.sessionBaseUrlManagerProvider = DoubleCheck.provider(new SingletonProvider(this, 7));
        this.authContextHelperProvider = DoubleCheck.provider(new SingletonProvider(this, 9));
        this.authInterceptorProvider = DoubleCheck.provider(new SingletonProvider(this, 6));
        this.baseUrlInterceptorProvider = DoubleCheck.provider(new SingletonProvider(this, 10));
        this.cacheProvider = DoubleCheck.provider(new SingletonProvider(this, 11));
        this.cacheControlInterceptorProvider = DoubleCheck.provider(new SingletonProvider(this, 12));
        this.okHttpClientProvider = DoubleCheck.provider(new SingletonProvider(this, 5));
        this.jsonProvider = DoubleCheck.provider(new SingletonProvider(this, 13));
        this.retrofitProvider = DoubleCheck.provider(new SingletonProvider(this, 4));
        this.apiServiceProvider = DoubleCheck.provider(new SingletonProvider(this, 3));
        this.deviceApiProvider = DoubleCheck.provider(new SingletonProvider(this, 15));
        this.carApiErrorMapperProvider = DoubleCheck.provider(new SingletonProvider(this, 14));
        this.dataStoreProvider = DoubleCheck.provider(new SingletonProvider(this, 17));
        this.appScopeProvider = DoubleCheck.provider(new SingletonProvider(this, 18));
        this.sessionManagerProvider = DoubleCheck.provider(new SingletonProvider(this, 16));
        this.connectivityObserverProvider = DoubleCheck.provider(new SingletonProvider(this, 19));
        this.carApiProvider = DoubleCheck.provider(new SingletonProvider(this, 21));
        this.najaOkHttpClientProvider = DoubleCheck.provider(new SingletonProvider(this, 24));
        this.najaRetrofitProvider = DoubleCheck.provider(new SingletonProvider(this, 23));
        this.carListApiProvider = DoubleCheck.provider(new SingletonProvider(this, 22));
        this.responseParserProvider = DoubleCheck.provider(new SingletonProvider(this, 20));
        this.groupApiProvider = DoubleCheck.provider(new SingletonProvider(this, 26));
        this.errorMessageMapperProvider = DoubleCheck.provider(new SingletonProvider(this, 25));
        this.socketClientProvider = DoubleCheck.provider(new SingletonProvider(this, 27));
        this.trafficRepositoryProvider = DoubleCheck.provider(new SingletonProvider(this, 28));
        this.authApiProvider = DoubleCheck.provider(new SingletonProvider(this, 30));
        this.authRepositoryProvider = DoubleCheck.provider(new SingletonProvider(this, 29));
        this.referralApiProvider = DoubleCheck.provider(new SingletonProvider(this, 32));
        this.apiErrorMapper2Provider = DoubleCheck.provider(new SingletonProvider(this, 31));
        this.walletApiProvider = DoubleCheck.provider(new SingletonProvider(this, 34));
        this.apiErrorMapperProvider = DoubleCheck.provider(new SingletonProvider(this, 33));
        this.platformServicesProvider = DoubleCheck.provider(new SingletonProvider(this, 35));
        this.notificationApiProvider = DoubleCheck.provider(new SingletonProvider(this, 38));
        this.notificationApiErrorMapperProvider = DoubleCheck.provider(new SingletonProvider(this, 37));
        this.fcmTokenSyncProvider = DoubleCheck.provider(new SingletonProvider(this, 36));
        this.parkingApiProvider = DoubleCheck.provider(new SingletonProvider(this, 40));
        this.parkingRepositoryProvider = DoubleCheck.provider(new SingletonProvider(this, 39));
        this.wifiScanManagerProvider = DoubleCheck.provider(new SingletonProvider(this, 41));
        this.wifiScanSchedulerProvider = DoubleCheck.provider(new SingletonProvider(this, 42));
        this.carSpecsLoaderProvider = DoubleCheck.provider(new SingletonProvider(this, 43));
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder; build() makes a new ActivityRetainedComponentImpl
        // sharing this component.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The holder is not stored, so build() does not depend on it.
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedComponentImpl(self);
            }
        };
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Each call returns a new builder whose build() makes a FirebaseServiceInjectorImpl over
        // this component.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // The service instance is not stored.
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Every injector built here reads the same fcmTokenSyncProvider, so all services
                // receive one FcmTokenSync.
                return new FirebaseServiceInjectorImpl(self);
            }
        };
    }

    @Override
    public final void injectMainApplication(MainApplication application) {
        // The first get creates the TokenManager and DoubleCheck keeps it, so later gets, such as
        // the one in SwitchingProvider case 12, return this same instance.
        application.tokenManager = (TokenManager) this.tokenManagerProvider.get();
    }
}
