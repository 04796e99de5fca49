package ir.ralbeto.app;

import app.builders.IndexedBuilder;
import app.callbacks.ComponentMarker;
import app.compose.ComposerUtils;
import app.compose.runtime.IndexedSupplier;
import app.session2.TokenManager;

import dagger.hilt.android.flags.FragmentGetContextFix$FragmentGetContextFixEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager$ServiceComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import di.Provider;

/**
 * Root component. It holds every application-level provider, each created from a numeric id, and
 * injects the application itself.
 */
public final class ApplicationComponentImpl implements FragmentGetContextFix$FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager$ServiceComponentBuilderEntryPoint, ComponentMarker, MainApplication_GeneratedInjector {

    public final ApplicationComponentImpl self = this;
    /**
     * SwitchingProvider cases 11, 12, 14 and 15 read field a of this module.
     */
    public final ApplicationContextModule applicationContextModule;
    // Providers without a type shown here are named by their switch id.
    public final Provider authSessionManagerProvider;
    public final Provider tokenManagerProvider;
    public final Provider appPreferencesProvider;
    public final Provider binding8Provider;
    public final Provider binding7Provider;
    public final Provider binding9Provider;
    public final Provider binding6Provider;
    public final Provider binding10Provider;
    public final Provider binding11Provider;
    public final Provider binding12Provider;
    public final Provider binding5Provider;
    public final Provider binding13Provider;
    public final Provider binding4Provider;
    public final Provider apiServiceProvider;
    public final Provider binding15Provider;
    public final Provider carApiErrorMapperProvider;
    public final Provider binding17Provider;
    public final Provider binding18Provider;
    public final Provider sessionManagerProvider;
    public final Provider connectivityObserverProvider;
    public final Provider binding21Provider;
    public final Provider binding24Provider;
    public final Provider binding23Provider;
    public final Provider binding22Provider;
    public final Provider responseParserProvider;
    public final Provider binding26Provider;
    public final Provider errorMessageMapperProvider;
    public final Provider socketClientProvider;
    public final Provider trafficRepositoryProvider;
    public final Provider binding30Provider;
    public final Provider authRepositoryProvider;
    public final Provider binding32Provider;
    public final Provider apiErrorMapper2Provider;
    public final Provider binding34Provider;
    public final Provider apiErrorMapperProvider;
    public final Provider platformServicesProvider;
    public final Provider binding38Provider;
    public final Provider notificationApiErrorMapperProvider;
    public final Provider fcmTokenSyncProvider;
    public final Provider binding40Provider;
    public final Provider parkingRepositoryProvider;
    public final Provider wifiScanManagerProvider;
    public final Provider wifiScanSchedulerProvider;
    public final Provider carSpecsLoaderProvider;

    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Ids 0 to 43 each appear exactly once here, though not in field order. Renumbering one
        // changes which binding that field returns. These ids are separate from the 0 to 23 ids
        // handled by SwitchingProvider.
        this.authSessionManagerProvider = ComposerUtils.provider(this, 1);
        this.tokenManagerProvider = ComposerUtils.provider(this, 0);
        this.appPreferencesProvider = ComposerUtils.provider(this, 2);
        this.binding8Provider = ComposerUtils.provider(this, 8);
        this.binding7Provider = ComposerUtils.provider(this, 7);
        this.binding9Provider = ComposerUtils.provider(this, 9);
        this.binding6Provider = ComposerUtils.provider(this, 6);
        this.binding10Provider = ComposerUtils.provider(this, 10);
        this.binding11Provider = ComposerUtils.provider(this, 11);
        this.binding12Provider = ComposerUtils.provider(this, 12);
        this.binding5Provider = ComposerUtils.provider(this, 5);
        this.binding13Provider = ComposerUtils.provider(this, 13);
        this.binding4Provider = ComposerUtils.provider(this, 4);
        this.apiServiceProvider = ComposerUtils.provider(this, 3);
        this.binding15Provider = ComposerUtils.provider(this, 15);
        this.carApiErrorMapperProvider = ComposerUtils.provider(this, 14);
        this.binding17Provider = ComposerUtils.provider(this, 17);
        this.binding18Provider = ComposerUtils.provider(this, 18);
        this.sessionManagerProvider = ComposerUtils.provider(this, 16);
        this.connectivityObserverProvider = ComposerUtils.provider(this, 19);
        this.binding21Provider = ComposerUtils.provider(this, 21);
        this.binding24Provider = ComposerUtils.provider(this, 24);
        this.binding23Provider = ComposerUtils.provider(this, 23);
        this.binding22Provider = ComposerUtils.provider(this, 22);
        this.responseParserProvider = ComposerUtils.provider(this, 20);
        this.binding26Provider = ComposerUtils.provider(this, 26);
        this.errorMessageMapperProvider = ComposerUtils.provider(this, 25);
        this.socketClientProvider = ComposerUtils.provider(this, 27);
        this.trafficRepositoryProvider = ComposerUtils.provider(this, 28);
        this.binding30Provider = ComposerUtils.provider(this, 30);
        this.authRepositoryProvider = ComposerUtils.provider(this, 29);
        this.binding32Provider = ComposerUtils.provider(this, 32);
        this.apiErrorMapper2Provider = ComposerUtils.provider(this, 31);
        this.binding34Provider = ComposerUtils.provider(this, 34);
        this.apiErrorMapperProvider = ComposerUtils.provider(this, 33);
        this.platformServicesProvider = ComposerUtils.provider(this, 35);
        this.binding38Provider = ComposerUtils.provider(this, 38);
        this.notificationApiErrorMapperProvider = ComposerUtils.provider(this, 37);
        this.fcmTokenSyncProvider = ComposerUtils.provider(this, 36);
        this.binding40Provider = ComposerUtils.provider(this, 40);
        this.parkingRepositoryProvider = ComposerUtils.provider(this, 39);
        this.wifiScanManagerProvider = ComposerUtils.provider(this, 41);
        this.wifiScanSchedulerProvider = ComposerUtils.provider(this, 42);
        this.carSpecsLoaderProvider = ComposerUtils.provider(this, 43);
    }

    @Override
    public final IndexedBuilder a() {
        // A new builder is created on every call, taking this component.
        return new IndexedBuilder(26, self);
    }

    @Override
    public final IndexedSupplier c() {
        // A new supplier is created on every call, taking this component.
        return new IndexedSupplier(20, self);
    }

    @Override
    public final void injectMainApplication(MainApplication application) {
        // The application receives only this field, from the provider created with id 0.
        application.preferences = (TokenManager) this.tokenManagerProvider.get();
    }
}
