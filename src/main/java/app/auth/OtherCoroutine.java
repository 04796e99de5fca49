/*
 * Single shared AuthState value, reached through INSTANCE, adding no members of its own.
 */
package app.auth;

public final class OtherCoroutine extends AuthState {
    public static final OtherCoroutine INSTANCE = new OtherCoroutine();
}
