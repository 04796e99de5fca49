// Stands in for Firebase Cloud Messaging (the device's push service), which does not run under
// Robolectric (it needs Google Play services): FirebaseMessaging.getToken() answers with the token
// the tester sets in PushService.token, and deliver() hands a message to the app's messaging
// service as the push service would. Test scope: the shadow is registered for every test in
// robolectric.properties, which instruments com.google.firebase.messaging for it.
package standin.device;

import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import ir.ralbeto.app.service.RalbeToFirebaseMessagingService;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class PushService {
    /** The push token of this device. */
    public static volatile String token = "stand-in-push-token";

    private PushService() {}

    /** Delivers a data message to the app's messaging service. */
    public static void deliver(Map<String, String> data) {
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        Robolectric.setupService(RalbeToFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    @Implements(FirebaseMessaging.class)
    public static final class Shadow {
        @Implementation
        protected Task<String> getToken() {
            return Tasks.forResult(token);
        }
    }
}
