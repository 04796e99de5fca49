/*
 * A two-argument suspend block that writes login values into the store it receives. create binds a
 * receiver to a copy of the block, invoke builds that copy and runs invokeSuspend at once, and
 * invokeSuspend always writes three strings and writes three more only when they are non-empty.
 */
package app.session;

import app.support.b6_2;

import ng.j0_2;

public final class SessionParamsPut extends tg.h_2 implements bh.e_2 {
    public Object receiverValue;
    public final String accessToken;
    public final String email;
    public final String lastName;
    public final SessionManager manager;
    public final String phone;
    public final String refreshToken;
    public final String userId;

    public SessionParamsPut(SessionManager sessionManager, String userId, String accessToken, String refreshToken, String email, String phone, String lastName, rg.d_2 completion) {
        // The constructor stores its second, third and fourth arguments in accessToken,
        // refreshToken and userId in that order, and create passes those fields back in the same
        // order, so every copy holds the same values.
        super(2, completion);
        manager = sessionManager;
        this.accessToken = userId;
        this.refreshToken = accessToken;
        this.userId = refreshToken;
        this.email = email;
        this.phone = phone;
        this.lastName = lastName;
    }

    @Override
    public rg.d_2 create(Object receiverInput, rg.d_2 completion) {
        SessionParamsPut lambda = new SessionParamsPut(manager, accessToken, refreshToken, userId, email, phone, lastName, completion);
        lambda.receiverValue = receiverInput;
        return lambda;
    }

    @Override
    public Object invoke(Object receiverInput, Object completion) {
        // The receiver is cast to the store type, and invoke returns j0_2.a whatever invokeSuspend
        // returns.
        SessionParamsPut result = (SessionParamsPut) create((r6.b_2) receiverInput, (rg.d_2) completion);
        j0_2 unit = j0_2.a;
        result.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object outcome) {
        b6_2.b(outcome);
        r6.b_2 store = (r6.b_2) receiverValue;
        store.e(manager.cachedMenuItemsKey, accessToken);
        store.e(manager.cachedComplexNameKey, refreshToken);
        store.e(manager.cachedTypographyKey, userId);
        // An empty email, phone or lastName means no write is made under that key, so an empty
        // string is never stored for these three.
        if (email.length() > 0) {
            store.e(manager.cachedIconsKey, email);
        }
        if (phone.length() > 0) {
            store.e(manager.cachedSuggestPricesKey, phone);
        }
        if (lastName.length() > 0) {
            store.e(manager.cachedPaymentConfigKey, lastName);
        }
        return j0_2.a;
    }
}
