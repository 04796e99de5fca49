/*
 * Single shared AuthState value, reached through INSTANCE, adding no members of its own.
 */
package app.auth;

public final class DefaultCoroutine extends AuthState {
    public static final DefaultCoroutine INSTANCE = new DefaultCoroutine();
}
