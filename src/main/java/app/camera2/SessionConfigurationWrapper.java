/*
 * Builds a platform SessionConfiguration from a list of AuthState entries. Each entry's holder
 * supplies its OutputConfiguration through getTarget, and the list is passed on with the given
 * executor and listener. The constructor then walks the configuration's outputs again and wraps
 * each one in the holder type that fits the running platform level. Equality and hashing are those
 * of the SessionConfiguration.
 */
package app.camera2;

import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SessionConfigurationWrapper {
    public final SessionConfiguration sessionConfiguration;

    public SessionConfigurationWrapper(ArrayList holders, e0.j executor, t.c0_2 listener) {
        int size = holders.size();
        ArrayList arrayList = new ArrayList(size);
        Iterator it = holders.iterator();
        while (it.hasNext()) {
            // Every element must be an AuthState whose holder target is an OutputConfiguration;
            // any other type fails with ClassCastException.
            arrayList.add((OutputConfiguration) ((AuthState) it.next()).holder.getTarget());
        }
        // Session type 0 is the platform's regular session type.
        SessionConfiguration sessionConfiguration = new SessionConfiguration(0, arrayList, executor, listener);
        this.sessionConfiguration = sessionConfiguration;
        List<OutputConfiguration> outputConfigurations = sessionConfiguration.getOutputConfigurations();
        int size2 = outputConfigurations.size();
        ArrayList arrayList2 = new ArrayList(size2);
        Iterator<OutputConfiguration> it2 = outputConfigurations.iterator();
        while (true) {
            if (!it2.hasNext()) {
                Collections.unmodifiableList(arrayList2);
                return;
            }
            OutputConfiguration next = it2.next();
            AuthState wrapper2 = null;
            // A null output stays a null entry, so positions still line up with the
            // configuration's list.
            if (next != null) {
                OutputConfigurationHolder holder;
                // From API 33 the holder takes the OutputConfiguration directly; below that it is
                // first put into a WalletItemCollector, matching what each holder's getTarget
                // checks.
                if (Build.VERSION.SDK_INT >= 33) {
                    holder = new OutputConfigurationHolderApi33(next);
                } else {
                    WalletItemCollector collector = new WalletItemCollector(next);
                    holder = new OutputConfigurationHolder(collector);
                }
                wrapper2 = new AuthState(holder);
            }
            arrayList2.add(wrapper2);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionConfigurationWrapper)) {
            return false;
        }
        SessionConfiguration sessionConfiguration = ((SessionConfigurationWrapper) obj).sessionConfiguration;
        SessionConfiguration sessionConfiguration2 = this.sessionConfiguration;
        return Objects.equals(sessionConfiguration2, sessionConfiguration);
    }

    @Override
    public final int hashCode() {
        return this.sessionConfiguration.hashCode();
    }
}
