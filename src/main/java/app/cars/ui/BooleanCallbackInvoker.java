/*
 * Wraps a one-argument callback and a fixed boolean as a two-argument suspend lambda. invoke
 * copies the instance through create and runs invokeSuspend on the copy. invokeSuspend hands the
 * boolean to the callback and returns Unit.INSTANCE without ever suspending. The mode field only
 * chooses a switch branch, and every branch does the same work, so the outcome does not depend on
 * mode.
 */
package app.cars.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// invoke boolean callback
public final class BooleanCallbackInvoker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Branch selector carried into every copy. Values 0, 1 and 2 are kept as they are, and any
     * other value becomes 3 on the first create.
     */
    public final int mode;
    public final Function1 callback;
    /**
     * Fixed argument for the callback, captured at construction and passed unchanged to each copy
     * by create.
     */
    public final boolean value;

    public BooleanCallbackInvoker(Function1 fn, boolean bl, Continuation completion, int mode) {
        // Arity 2 matches the Function2 shape: a scope plus a completion continuation.
        super(2, completion);
        this.mode = mode;
        this.callback = fn;
        this.value = bl;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Builds a fresh instance bound to the new completion and does not store the scope
        // argument. For example, mode 7 yields a copy with mode 3, which behaves the same.
        return switch (mode) {
            case 0 -> new BooleanCallbackInvoker(callback, value, completion, 0);
            case 1 -> new BooleanCallbackInvoker(callback, value, completion, 1);
            case 2 -> new BooleanCallbackInvoker(callback, value, completion, 2);
            default -> new BooleanCallbackInvoker(callback, value, completion, 3);
        };
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every branch builds a fresh instance and runs it at once with Unit.INSTANCE as input.
        return switch (mode) {
            // The casts throw ClassCastException if scope is not a CoroutineScope or completion is
            // not a Continuation.
            case 0 -> ((BooleanCallbackInvoker) create(
                    (CoroutineScope) scope,
                    (Continuation) completion))
                    .invokeSuspend(Unit.INSTANCE);
            case 1 -> ((BooleanCallbackInvoker) create(
                    (CoroutineScope) scope,
                    (Continuation) completion))
                    .invokeSuspend(Unit.INSTANCE);
            case 2 -> ((BooleanCallbackInvoker) create(
                    (CoroutineScope) scope,
                    (Continuation) completion))
                    .invokeSuspend(Unit.INSTANCE);
            default -> ((BooleanCallbackInvoker) create(
                    (CoroutineScope) scope,
                    (Continuation) completion))
                    .invokeSuspend(Unit.INSTANCE);
        };
    }

    @Override
    public final Object invokeSuspend(Object r) {
        // All branches do the same thing. Each passes the captured value, boxed, to callback
        // exactly once and returns Unit.INSTANCE without suspending.
        int type = mode;
        Unit ret = Unit.INSTANCE;
        boolean value = this.value;
        Function1 cb = this.callback;
        switch (type) {
            case 0:
                Object result;
                CoroutineSingletons suspended =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                result = r;
                // Rethrows the failure if r is a failed Result, so the callback is skipped when
                // the lambda is resumed with an error.
                ResultKt.throwOnFailure(result);
                // Boolean.valueOf boxes to the shared TRUE or FALSE object before the untyped
                // Function1 call.
                cb.invoke(Boolean.valueOf(value));
                return ret;
            case 1:
                Object result1;
                CoroutineSingletons suspended1 =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                result1 = r;
                ResultKt.throwOnFailure(result1);
                cb.invoke(Boolean.valueOf(value));
                return ret;
            case 2:
                Object result2;
                CoroutineSingletons suspended2 =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                result2 = r;
                ResultKt.throwOnFailure(result2);
                cb.invoke(Boolean.valueOf(value));
                return ret;
            default:
                Object result3;
                CoroutineSingletons suspended3 =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                result3 = r;
                ResultKt.throwOnFailure(result3);
                cb.invoke(Boolean.valueOf(value));
                return ret;
        }
    }
}
