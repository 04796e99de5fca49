/*
 * A two-argument suspend block that stores one string in the store it receives, under firstNameKey
 * when index is 0 and under storedStringKey otherwise. create binds the receiver to a copy, and
 * invoke builds that copy and runs it at once.
 */
package app.session;

import app.support.b6_2;

import ng.j0_2;

public final class SessionValuePut extends tg.h_2 implements bh.e_2 {
    public Object receiverValue;
    public final int index;
    public final String input;
    public final SessionManager manager;

    public SessionValuePut(SessionManager sessionManager, String inputValue, rg.d_2 completion, int index) {
        super(2, completion);
        this.index = index;
        manager = sessionManager;
        input = inputValue;
    }

    @Override
    public rg.d_2 create(Object receiverInput, rg.d_2 completion) {
        // Any nonzero index, negatives included, is stored as 1, so a copy only ever holds 0 or 1.
        SessionValuePut lambda = new SessionValuePut(manager, input, completion, index == 0 ? 0 : 1);
        lambda.receiverValue = receiverInput;
        return lambda;
    }

    @Override
    public Object invoke(Object receiverInput, Object completion) {
        SessionValuePut result = (SessionValuePut) create((r6.b_2) receiverInput, (rg.d_2) completion);
        j0_2 unit = j0_2.a;
        result.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object outcome) {
        b6_2.b(outcome);
        if (index == 0) {
            ((r6.b_2) receiverValue).e(manager.firstNameKey, input);
        } else {
            ((r6.b_2) receiverValue).e(manager.storedStringKey, input);
        }
        return j0_2.a;
    }
}
