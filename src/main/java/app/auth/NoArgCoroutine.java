/*
 * Single shared AuthState value, reached through INSTANCE, adding no members of its own.
 */
package app.auth;

public final class NoArgCoroutine extends AuthState {
    public static final NoArgCoroutine INSTANCE = new NoArgCoroutine();
}
