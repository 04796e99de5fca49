/*
 * Owns a SessionConfigurationWrapper built from the given holders, executor and listener, and
 * compares holders by their wrappers. hashCode reads the wrapped SessionConfiguration directly,
 * which agrees with the wrapper's own hashCode, so equal holders hash alike.
 */
package app.camera2;

import java.util.ArrayList;

public final class SessionConfigurationHolder {
    public final SessionConfigurationWrapper wrapper;

    public SessionConfigurationHolder(ArrayList holders, e0.j executor, t.c0_2 listener) {
        wrapper = new SessionConfigurationWrapper(holders, executor, listener);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionConfigurationHolder)) {
            return false;
        }
        SessionConfigurationWrapper sessionConfigurationWrapper = ((SessionConfigurationHolder) obj).wrapper;
        SessionConfigurationWrapper sessionConfigurationWrapper2 = this.wrapper;
        return sessionConfigurationWrapper2.equals(sessionConfigurationWrapper);
    }

    @Override
    public final int hashCode() {
        return wrapper.sessionConfiguration.hashCode();
    }
}
