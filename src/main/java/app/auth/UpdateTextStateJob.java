/*
 * A two-argument suspendable body that copies text into a mutable state holding a v4.i0_2 value.
 * The state changes only when the string found at value.a.a differs from text. The new value is
 * built by v4.i0_2.a from the current value, text and w6_2.a given the text length twice. The
 * create and invoke methods follow the usual pattern: a fresh instance with the same text and
 * state is run once through invokeSuspend, which returns ng.j0_2.a. Both variant branches do
 * identical work.
 */
package app.auth;

import app.support.b6_2;
import app.support.w6_2;

public final class UpdateTextStateJob extends tg.h_2 implements bh.e_2 {
    /**
     * 0 selects the first branch; any other value is copied on as 1 by create.
     */
    public final int variant;
    public final String text;
    /**
     * The state is shared with the caller, so setValue here changes the value that other readers
     * of that state see.
     */
    public final u2.b1_2 state;

    public UpdateTextStateJob(String name, u2.b1_2 mutableState, rg.d_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.text = name;
        this.state = mutableState;
    }

    /**
     * The first argument is ignored; each copy keeps the same text and the same state object.
     */
    @Override
    public final rg.d_2 create(Object obj, rg.d_2 continuation) {
        switch (this.variant) {
            case 0:
                u2.b1_2 mutableState = this.state;
                return new UpdateTextStateJob(this.text, mutableState, continuation, 0);
            default:
                u2.b1_2 mutableState2 = this.state;
                return new UpdateTextStateJob(this.text, mutableState2, continuation, 1);
        }
    }

    /**
     * A fresh copy is created each call, so this instance stays reusable.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        lh.c0_2 coroutineScope = (lh.c0_2) obj;
        rg.d_2 continuation = (rg.d_2) obj2;
        switch (i) {
            case 0:
                UpdateTextStateJob updateTextStateJob = (UpdateTextStateJob) create(coroutineScope, continuation);
                ng.j0_2 unit = ng.j0_2.a;
                updateTextStateJob.invokeSuspend(unit);
                return unit;
            default:
                UpdateTextStateJob updateTextStateJob2 = (UpdateTextStateJob) create(coroutineScope, continuation);
                ng.j0_2 unit2 = ng.j0_2.a;
                updateTextStateJob2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        ng.j0_2 unit = ng.j0_2.a;
        u2.b1_2 mutableState = this.state;
        String str = this.text;
        switch (i) {
            case 0:
                sg.a_2 coroutineSingletons = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // Replace the field value only when the text differs, placing the cursor at the end
                if (!str.equals(((v4.i0_2) mutableState.getValue()).a.a)) {
                    // The value is read again for the copy, so text is applied on top of whatever
                    // the state holds now.
                    v4.i0_2 state = (v4.i0_2) mutableState.getValue();
                    // Example: text "hello" gives length 5, so w6_2.a receives (5, 5).
                    int length = str.length();
                    mutableState.setValue(v4.i0_2.a(state, str, w6_2.a(length, length), 4));
                }
                break;
            default:
                sg.a_2 coroutineSingletons2 = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // Same comparison and update as variant 0; skipping equal text avoids writing a
                // new value when nothing changed.
                if (!str.equals(((v4.i0_2) mutableState.getValue()).a.a)) {
                    v4.i0_2 state2 = (v4.i0_2) mutableState.getValue();
                    int length2 = str.length();
                    mutableState.setValue(v4.i0_2.a(state2, str, w6_2.a(length2, length2), 4));
                }
                break;
        }
        return unit;
    }
}
