/*
 * Suspend lambda that calls onReady when its source reports a ready condition and isForced is
 * false. Variant 0 treats source as l_2 and checks c(); any other variant treats source as q0_2
 * and also requires its b value to be false. It never suspends and always completes with Unit.
 */
package app.ui.groups;

import bh.Function0;
import bh.Function2;
import k1.q0_2;
import lh.CoroutineScope;
import app.support.b6_2;
import ng.Unit;
import rg.Continuation;
import s2.l_2;
import sg.CoroutineSingletons;
import app.coroutines2.SuspendLambda;

public final class StatusRefreshLambda extends SuspendLambda implements Function2 {

    public final int variant;
    /**
     * Its runtime type must match variant, l_2 for 0 and q0_2 otherwise, or the cast in
     * invokeSuspend throws ClassCastException.
     */
    public final Object source;
    /**
     * When true, onReady is never invoked in either variant.
     */
    public final boolean isForced;
    public final Function0 onReady;


    public StatusRefreshLambda(Object obj, boolean z, Function0 function0, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.source = obj;
        this.isForced = z;
        this.onReady = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies keep the same source, isForced and onReady; variant 0 stays 0 and any other value
        // becomes 1.
        int i = variant;
        Function0 function0 = this.onReady;
        Object obj2 = this.source;
        switch (i) {
            case 0:
                return new StatusRefreshLambda(obj2, this.isForced, function0, continuation, 0);
            default:
                return new StatusRefreshLambda(obj2, this.isForced, function0, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy and returns Unit whatever its result.
        int i = variant;
        switch (i) {
            case 0:
                StatusRefreshLambda create = (StatusRefreshLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                create.invokeSuspend(unit);
                return unit;
            default:
                StatusRefreshLambda create2 = (StatusRefreshLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                create2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = variant;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.onReady;
        boolean z = this.isForced;
        Object obj2 = this.source;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                if (((l_2) obj2).c() && !z) {
                    function0.invoke();
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                q0_2 sourceState = (q0_2) obj2;
                // Example: a() true, b holding false and isForced false fire onReady; b holding
                // true skips it even when a() is true, and b's value must be a Boolean.
                if (sourceState.a() && !((Boolean) sourceState.b.getValue()).booleanValue() && !z) {
                    function0.invoke();
                }
                return unit;
        }
    }
}
