package app.auth.screens;

import app.support.b6_2;

/**
 * Coroutine that sets the held flag to false once mobile, username and password have all been
 * entered.
 */
public final class ResetSelectionJob extends tg.h_2 implements bh.e_2 {
    public final boolean $enteredMobile;
    public final boolean $enteredUsername;
    public final boolean $enteredPassword;
    public final u2.b1_2 $enteredMobile$delegate;

    public ResetSelectionJob(boolean enteredMobile, boolean enteredUsername, boolean enteredPassword, u2.b1_2 enteredMobileState, rg.d_2 continuation) {
        super(2, continuation);
        this.$enteredMobile = enteredMobile;
        this.$enteredUsername = enteredUsername;
        this.$enteredPassword = enteredPassword;
        this.$enteredMobile$delegate = enteredMobileState;
    }

    @Override
    public final rg.d_2 create(Object obj, rg.d_2 continuation) {
        // A new instance receives the same captured flags and holder; the first argument is
        // ignored.
        boolean enteredPassword = this.$enteredPassword;
        u2.b1_2 enteredMobileState = this.$enteredMobile$delegate;
        return new ResetSelectionJob(this.$enteredMobile, this.$enteredUsername, enteredPassword, enteredMobileState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetSelectionJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
        b6_2.b(obj);
        u2.b1_2 enteredMobileState = this.$enteredMobile$delegate;
        // All four conditions must hold; when the holder is already false, nothing is written.
        if (((Boolean) enteredMobileState.getValue()).booleanValue() && this.$enteredMobile && this.$enteredUsername && this.$enteredPassword) {
            enteredMobileState.setValue(Boolean.FALSE);
        }
        return ng.j0_2.a;
    }
}
