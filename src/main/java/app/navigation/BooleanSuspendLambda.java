/*
 * A suspend lambda over one Boolean that returns the value unchanged for variant 0 or negated for
 * variant 1, without ever suspending. Each invoke builds a fresh instance through create, stores
 * the argument in that instance's result field, and runs it once.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class BooleanSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on instances made by create; the instance that invoke is called on keeps its own
     * value untouched.
     */
    public boolean result;
    public final int variant;

    public BooleanSuspendLambda(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.variant = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(2, continuation, 0);
                booleanSuspendLambda.result = ((Boolean) obj).booleanValue();
                return booleanSuspendLambda;
            default:
                // Any variant other than 0 produces a copy with variant 1.
                BooleanSuspendLambda booleanSuspendLambda2 = new BooleanSuspendLambda(2, continuation, 1);
                booleanSuspendLambda2.result = ((Boolean) obj).booleanValue();
                return booleanSuspendLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Boolean, or the unboxing cast throws.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        switch (this.variant) {
            case 0:
                return ((BooleanSuspendLambda) create(booleanValue, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((BooleanSuspendLambda) create(booleanValue, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(this.result);
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Example: variant 1 called with true returns false, and variant 0 called with
                // true returns true.
                return Boolean.valueOf(!this.result);
        }
    }
}
