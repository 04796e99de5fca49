/*
 * Service-level injector. Each instance shares the application component and fills a messaging
 * service's token-sync field from that component's cached provider.
 */
package ir.ralbeto.app;

import ir.ralbeto.app.service.RalbeToFirebaseMessagingService;
import ir.ralbeto.app.service.RalbeToFirebaseMessagingService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.core.platform.FcmTokenSync;

public final class FirebaseServiceInjectorImpl implements ServiceComponent, GeneratedComponent, RalbeToFirebaseMessagingService_GeneratedInjector {

    public final ApplicationComponentImpl applicationComponent;

    public FirebaseServiceInjectorImpl(ApplicationComponentImpl applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public final void inject(RalbeToFirebaseMessagingService service) {
        // DoubleCheck makes this the same FcmTokenSync that SwitchingProvider case 12 passes to
        // app.viewmodel.AuthViewModel.
        service.fcmTokenSyncManager = (FcmTokenSync) this.applicationComponent.fcmTokenSyncProvider.get();
    }
}
