/*
 * Suspend lambda that calls b() on its refresher when run and completes with Unit without
 * suspending. There are two variants, but both branches of every method do the same work; the
 * variant only decides which number a copy carries.
 */
package app.ui.groups;

import bh.Function2;
import lh.CoroutineScope;
import m3.u_2;
import app.support.b6_2;
import ng.Unit;
import rg.Continuation;
import sg.CoroutineSingletons;
import app.coroutines2.SuspendLambda;

public final class RefreshSuspendLambda extends SuspendLambda implements Function2 {

    public final int variant;
    /**
     * Shared with every copy made by create, so all copies call b() on the same object.
     */
    public final u_2 refresher;


    public RefreshSuspendLambda(u_2 refresher, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.refresher = refresher;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Variant 0 stays 0; any other value, such as 5, becomes 1 in the copy.
        int i = variant;
        u_2 refresher = this.refresher;
        switch (i) {
            case 0:
                return new RefreshSuspendLambda(refresher, continuation, 0);
            default:
                return new RefreshSuspendLambda(refresher, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy for the given scope and continuation, runs it, ignores its result
        // and always returns Unit.
        int i = variant;
        switch (i) {
            case 0:
                RefreshSuspendLambda create = (RefreshSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                create.invokeSuspend(unit);
                return unit;
            default:
                RefreshSuspendLambda create2 = (RefreshSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                create2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = variant;
        Unit unit = Unit.INSTANCE;
        u_2 refresher = this.refresher;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // The refresher's b() runs on every invocation, and no state is kept between runs.
                refresher.b();
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                refresher.b();
                return unit;
        }
    }
}
