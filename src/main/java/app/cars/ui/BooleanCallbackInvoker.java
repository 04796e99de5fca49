package app.cars.ui;

import bh.c_2;
import bh.e_2;
import lh.c0_2;
import app.support.b6_2;
import ng.j0_2;
import rg.d_2;
import sg.a_2;
import app.coroutines2.h_2;

// invoke boolean callback
public final class BooleanCallbackInvoker extends h_2 implements e_2 {
    /**
     * mode only selects between identical branches. Any value other than 0, 1 or 2 takes the
     * default branch.
     */
    public final int mode;
    public final c_2 callback;
    public final boolean value;

    /**
     * Parameter order (callback, value, completion, mode) differs from field order.
     */
    public BooleanCallbackInvoker(c_2 fn, boolean bl, d_2 completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.callback = fn;
        this.value = bl;
    }

    @Override
    public final d_2 create(Object scope, d_2 completion) {
        // Keeps mode 0, 1 or 2, but stores any other value as 3. The scope argument is unused.
        return switch (mode) {
            case 0 -> new BooleanCallbackInvoker(callback, value, completion, 0);
            case 1 -> new BooleanCallbackInvoker(callback, value, completion, 1);
            case 2 -> new BooleanCallbackInvoker(callback, value, completion, 2);
            default -> new BooleanCallbackInvoker(callback, value, completion, 3);
        };
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every branch builds a fresh instance and runs it at once with j0_2.a as input.
        return switch (mode) {
            case 0 -> ((BooleanCallbackInvoker) create(
                    (c0_2) scope,
                    (d_2) completion))
                    .invokeSuspend(j0_2.a);
            case 1 -> ((BooleanCallbackInvoker) create(
                    (c0_2) scope,
                    (d_2) completion))
                    .invokeSuspend(j0_2.a);
            case 2 -> ((BooleanCallbackInvoker) create(
                    (c0_2) scope,
                    (d_2) completion))
                    .invokeSuspend(j0_2.a);
            default -> ((BooleanCallbackInvoker) create(
                    (c0_2) scope,
                    (d_2) completion))
                    .invokeSuspend(j0_2.a);
        };
    }

    @Override
    public final Object invokeSuspend(Object r) {
        // All branches do the same thing. Each passes the captured value, boxed, to callback
        // exactly once and returns j0_2.a without suspending.
        int type = mode;
        j0_2 ret = j0_2.a;
        boolean value = this.value;
        c_2 cb = this.callback;
        switch (type) {
            case 0:
                Object result;
                a_2 suspended =
                        a_2.COROUTINE_SUSPENDED;
                result = r;
                b6_2.b(result);
                cb.invoke(Boolean.valueOf(value));
                return ret;
            case 1:
                Object result1;
                a_2 suspended1 =
                        a_2.COROUTINE_SUSPENDED;
                result1 = r;
                b6_2.b(result1);
                cb.invoke(Boolean.valueOf(value));
                return ret;
            case 2:
                Object result2;
                a_2 suspended2 =
                        a_2.COROUTINE_SUSPENDED;
                result2 = r;
                b6_2.b(result2);
                cb.invoke(Boolean.valueOf(value));
                return ret;
            default:
                Object result3;
                a_2 suspended3 =
                        a_2.COROUTINE_SUSPENDED;
                result3 = r;
                b6_2.b(result3);
                cb.invoke(Boolean.valueOf(value));
                return ret;
        }
    }
}
