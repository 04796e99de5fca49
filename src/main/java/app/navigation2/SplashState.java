/*
 * Immutable value holding three splash-screen flags; equals, hashCode and toString are all derived
 * from exactly those three fields.
 */
package app.navigation2;

public final class SplashState {

    public final boolean isLoggedIn;
    public final boolean isRegistered;
    public final boolean isReady;

    public SplashState(boolean isLoggedIn, boolean isRegistered, boolean isReady) {
        this.isLoggedIn = isLoggedIn;
        this.isRegistered = isRegistered;
        this.isReady = isReady;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof SplashState)) return false;
        SplashState state = (SplashState) other;
        return isLoggedIn == state.isLoggedIn
                && isRegistered == state.isRegistered
                && isReady == state.isReady;
    }

    @Override
    public int hashCode() {
        // Folds Boolean hashes (1231 for true, 1237 for false) with multiplier 31 in field order;
        // all false gives (1237*31+1237)*31+1237 = 1,228,341.
        int hash1 = Boolean.hashCode(isLoggedIn);
        int hash2 = 31 * hash1 + Boolean.hashCode(isRegistered);
        return 31 * hash2 + Boolean.hashCode(isReady);
    }

    public String toString() {
        return "SplashState(isLoggedIn=" + isLoggedIn
                + ", isRegistered=" + isRegistered
                + ", isReady=" + isReady
                + ")";
    }
}
