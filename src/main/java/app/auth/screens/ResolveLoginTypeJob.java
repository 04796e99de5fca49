/*
 * Holds two coroutine bodies in one class, chosen by kind, which each constructor fixes: 0 from
 * the String constructor and 1 from the s2.l_2 one. Kind 0 derives a LoginInputType from the
 * entered text and the two editing flags. It writes that type into a state only when it differs,
 * and then sets a second state to false. Kind 1 calls a stored callback when a check on its first
 * argument holds, neither editing flag is set and a Boolean state is false. Both bodies run to the
 * end without suspending.
 */
package app.auth.screens;

import ir.ralbeto.app.ui.features.auth.login.PhoneInputScreenKt;
import ir.ralbeto.app.ui.features.home.HomeScreenKt;

import app.support.b6_2;

public final class ResolveLoginTypeJob extends tg.h_2 implements bh.e_2 {
    /**
     * Holds 0 or 1. create and invokeSuspend branch on it, and the Object-typed fields hold
     * different types for each kind.
     */
    public final int kind;
    public final Object $username;
    public final boolean $phoneEditing;
    public final boolean $mobileEditing;
    public final u2.b1_2 $selectedLoginInputType$delegate;
    /**
     * Kind 0 keeps a u2.b1_2 here, whose value is set to Boolean.FALSE; kind 1 keeps a bh.a_2,
     * whose invoke() is called.
     */
    public final Object $loginInputType$delegate;

    public ResolveLoginTypeJob(String username, boolean phoneEditing, boolean mobileEditing, u2.b1_2 selectedLoginInputType, u2.b1_2 loginInputType, rg.d_2 continuation) {
        super(2, continuation);
        this.kind = 0;
        this.$username = username;
        this.$phoneEditing = phoneEditing;
        this.$mobileEditing = mobileEditing;
        this.$selectedLoginInputType$delegate = selectedLoginInputType;
        this.$loginInputType$delegate = loginInputType;
    }

    @Override
    public final rg.d_2 create(Object obj, rg.d_2 continuation) {
        switch (this.kind) {
            case 0:
                return new ResolveLoginTypeJob((String) this.$username, this.$phoneEditing, this.$mobileEditing, this.$selectedLoginInputType$delegate, (u2.b1_2) this.$loginInputType$delegate, continuation);
            default:
                bh.a_2 function0 = (bh.a_2) this.$loginInputType$delegate;
                // The kind 1 constructor takes the callback before the state, so the fields are
                // passed back in that order.
                return new ResolveLoginTypeJob((s2.l_2) this.$username, this.$phoneEditing, this.$mobileEditing, function0, this.$selectedLoginInputType$delegate, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((ResolveLoginTypeJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
            default:
                return ((ResolveLoginTypeJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                LoginInputType detectedType;
                // The detected type depends only on PhoneInputScreenKt.isUsernameInput applied to
                // the entered text.
                if (PhoneInputScreenKt.isUsernameInput((String) this.$username)) {
                    detectedType = LoginInputType.USERNAME;
                } else {
                    detectedType = LoginInputType.MOBILE;
                }
                LoginInputType loginInputType = LoginInputType.USERNAME;
                // The result is USERNAME when the detected type is USERNAME and phoneEditing is
                // set. Otherwise it is MOBILE if mobileEditing is set or phoneEditing is not, and
                // USERNAME in all remaining cases. Example: detected MOBILE with phoneEditing true
                // and mobileEditing false keeps USERNAME; detected USERNAME with phoneEditing
                // false gives MOBILE.
                if (detectedType != loginInputType || !this.$phoneEditing) {
                    LoginInputType mobileType = LoginInputType.MOBILE;
                    // The first disjunct already implies mobileEditing, so the whole test reduces
                    // to mobileEditing or not phoneEditing.
                    if (detectedType == mobileType && this.$mobileEditing || this.$mobileEditing || !this.$phoneEditing) {
                        loginInputType = mobileType;
                    }
                }
                // Writing only on change leaves the second state untouched when the selection
                // already matches.
                if (((LoginInputType) this.$selectedLoginInputType$delegate.getValue()) != loginInputType) {
                    this.$selectedLoginInputType$delegate.setValue(loginInputType);
                    ((u2.b1_2) this.$loginInputType$delegate).setValue(Boolean.FALSE);
                }
                return ng.j0_2.a;
            }
            default: {
                sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // All three conditions must hold before the Boolean state is even read.
                if (((s2.l_2) this.$username).c() && !this.$phoneEditing && !this.$mobileEditing) {
                    int screenFlags = HomeScreenKt.screenFlags;
                    if (!((Boolean) this.$selectedLoginInputType$delegate.getValue()).booleanValue()) {
                        ((bh.a_2) this.$loginInputType$delegate).invoke();
                    }
                }
                return ng.j0_2.a;
            }
        }
    }

    public ResolveLoginTypeJob(s2.l_2 pagerState, boolean phoneEditing, boolean mobileEditing, bh.a_2 function0, u2.b1_2 selectedLoginInputType, rg.d_2 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.$username = pagerState;
        this.$phoneEditing = phoneEditing;
        this.$mobileEditing = mobileEditing;
        this.$loginInputType$delegate = function0;
        this.$selectedLoginInputType$delegate = selectedLoginInputType;
    }
}
