/*
 * Coroutine body that, when given a user string that passes a check, hands it to
 * CarsViewModel.onUserChanged and then calls refreshTraffic(false). Both kind values run identical
 * code. create keeps the kind, the captured string and the view model for the new instance.
 */
package navigation;

import app.cars.ui.CarsViewModel;

import app.support.b6_2;

public final class ClearSessionJob extends tg.h_2 implements bh.e_2 {
    public final int kind;
    public final String $clearUser;
    public final CarsViewModel $sessionViewModel;

    public ClearSessionJob(int kind, String clearUser, CarsViewModel sessionViewModel, rg.d_2 continuation) {
        super(2, continuation);
        // Only tells apart two otherwise identical branches; any value other than 0 behaves as 1,
        // and create rebuilds it as 1.
        this.kind = kind;
        this.$clearUser = clearUser;
        this.$sessionViewModel = sessionViewModel;
    }

    @Override
    public final rg.d_2 create(Object obj, rg.d_2 continuation) {
        switch (this.kind) {
            case 0:
                return new ClearSessionJob(0, this.$clearUser, this.$sessionViewModel, continuation);
            default:
                return new ClearSessionJob(1, this.$clearUser, this.$sessionViewModel, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((ClearSessionJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
            default:
                return ((ClearSessionJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = this.$clearUser;
        switch (this.kind) {
            case 0: {
                sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // A null string skips all work. Otherwise the string goes to jh.k_2.D, and the
                // view model is called only when that returns false. The user change is applied
                // before the refresh.
                if (str != null && !jh.k_2.D(str)) {
                    this.$sessionViewModel.onUserChanged(str);
                    this.$sessionViewModel.refreshTraffic(false);
                }
                return ng.j0_2.a;
            }
            default: {
                sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                if (str != null && !jh.k_2.D(str)) {
                    this.$sessionViewModel.onUserChanged(str);
                    this.$sessionViewModel.refreshTraffic(false);
                }
                return ng.j0_2.a;
            }
        }
    }
}
