/*
 * One suspend block type whose index picks among four actions on a receiver: 0 only logs, 1
 * removes storedStringKey, 2 removes eleven session and cache keys, and any other value sets
 * sessionFlagKey to TRUE. create clamps the index and binds the receiver, and invoke builds that
 * copy and runs it at once.
 */
package app.session;

import android.util.Log;

import app.support.b6_2;

import ng.j0_2;

public final class SessionTokenUpdate extends tg.h_2 implements bh.e_2 {
    public Object receiverValue;
    public final int index;
    public final SessionManager manager;

    public SessionTokenUpdate(SessionManager sessionManager, rg.d_2 completion, int index) {
        super(2, completion);
        manager = sessionManager;
        this.index = index;
    }

    @Override
    public rg.d_2 create(Object receiverInput, rg.d_2 completion) {
        // Every index outside 0..2 runs the last variant
        SessionTokenUpdate lambda = new SessionTokenUpdate(manager, completion, index >= 0 && index <= 2 ? index : 3);
        lambda.receiverValue = receiverInput;
        return lambda;
    }

    @Override
    public Object invoke(Object receiverInput, Object completion) {
        // Only variant 0 takes a String receiver, and its branch never reads it; every other
        // variant needs the store.
        Object receiver = index == 0 ? (String) receiverInput : (r6.b_2) receiverInput;
        SessionTokenUpdate result = (SessionTokenUpdate) create(receiver, (rg.d_2) completion);
        j0_2 unit = j0_2.a;
        result.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object outcome) {
        b6_2.b(outcome);
        switch (index) {
            case 0:
                Log.d("SessionManager", "Token updated in cache.");
                break;
            case 1:
                ((r6.b_2) receiverValue).d(manager.storedStringKey);
                break;
            case 2:
                {
                    // Removes the session entries from the store
                    r6.b_2 store = (r6.b_2) receiverValue;
                    // sessionFlagKey, which the default branch sets to TRUE, is removed here
                    // together with the five session data keys and five cached keys.
                    store.d(manager.sessionFlagKey);
                    store.d(manager.sessionDataKey1);
                    store.d(manager.sessionDataKey2);
                    store.d(manager.sessionDataKey3);
                    store.d(manager.sessionDataKey4);
                    store.d(manager.sessionDataKey5);
                    store.d(manager.cachedMenuItemsKey);
                    store.d(manager.cachedComplexNameKey);
                    store.d(manager.cachedIconsKey);
                    store.d(manager.cachedSuggestPricesKey);
                    store.d(manager.cachedPaymentConfigKey);
                    break;
                }
            // Index 3 lands here, and through the clamping in create so does every index outside 0
            // to 2.
            default:
                ((r6.b_2) receiverValue).e(manager.sessionFlagKey, Boolean.TRUE);
                break;
        }
        return j0_2.a;
    }
}
