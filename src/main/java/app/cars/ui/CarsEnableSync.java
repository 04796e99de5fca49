/*
 * Keeps a car screen's dialog flags in step with an enabled flag, in one of two modes fixed by the
 * constructor used. Mode 0 hands the flag, a CarDto and three states to
 * CarsScreenKt.syncDialogStates. Mode 1 applies its own rules to an expanded flag, a confirm flag,
 * a count and a second boolean state. invoke copies the lambda for the same mode and runs it at
 * once, and no path suspends.
 */
package app.cars.ui;

import bh.e_2;
import ir.ralbeto.app.data.remote.dto.CarDto;
import ir.ralbeto.app.ui.features.cars.CarsScreenKt;
import lh.c0_2;
import app.support.b6_2;
import ng.j0_2;
import rg.d_2;
import sg.a_2;
import app.coroutines2.h_2;
import u2.b1_2;
import u2.u2_2;

public final class CarsEnableSync extends h_2 implements e_2 {
    public final int mode;
    public final boolean enabled;
    /**
     * Holds a CarDto in mode 0 and a u2_2 boolean state in mode 1; create and invokeSuspend cast
     * it according to mode.
     */
    public final Object car;
    public final b1_2 expandedState;
    public final b1_2 confirmState;
    /**
     * In mode 0 this holds the b1_2 passed as cnt and is cast back to b1_2 before use. In mode 1
     * it is read as a number.
     */
    public final u2_2 countState;

    public CarsEnableSync(boolean enabled, CarDto car, b1_2 exp, b1_2 conf,
                          b1_2 cnt, d_2 completion) {
        super(2, completion);
        this.mode = 0;
        this.enabled = enabled;
        this.car = car;
        this.expandedState = exp;
        this.confirmState = conf;
        this.countState = cnt;
    }

    public CarsEnableSync(boolean enabled, b1_2 exp, u2_2 car, u2_2 val,
                          b1_2 conf, d_2 completion) {
        super(2, completion);
        this.mode = 1;
        this.enabled = enabled;
        this.expandedState = exp;
        this.car = car;
        this.countState = val;
        this.confirmState = conf;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        // Mode 0 goes through the CarDto constructor and any other mode through the u2_2 one, so a
        // copy keeps its mode and each field keeps its role.
        return switch (mode) {
            case 0 -> {
                CarDto car = (CarDto) this.car;
                b1_2 countState = (b1_2) this.countState;
                yield new CarsEnableSync(enabled, car, expandedState, this.confirmState, countState,
                        completion);
            }
            default -> {
                u2_2 car = (u2_2) this.car;
                u2_2 countState = this.countState;
                b1_2 confirmState = this.confirmState;
                yield new CarsEnableSync(enabled, expandedState, car, countState, confirmState,
                        completion);
            }
        };
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return switch (mode) {
            case 0 -> ((CarsEnableSync) create(
                    (c0_2) scope,
                    (d_2) completion))
                    .invokeSuspend(j0_2.a);
            default -> ((CarsEnableSync) create(
                    (c0_2) scope,
                    (d_2) completion))
                    .invokeSuspend(j0_2.a);
        };
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int type = mode;
        boolean enabled = this.enabled;
        Object car = this.car;
        b1_2 expandedState = this.expandedState;
        b1_2 confirmState = this.confirmState;
        j0_2 ret = j0_2.a;
        u2_2 countState = this.countState;
        switch (type) {
            case 0:
                a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                Object result1 = result;
                b6_2.b(result1);
                CarsScreenKt.syncDialogStates(enabled, (CarDto) car, expandedState, confirmState,
                        (b1_2) countState);
                return ret;
            default:
                a_2 coroutineSuspended1 = a_2.COROUTINE_SUSPENDED;
                result1 = result;
                b6_2.b(result1);
                // Mode 1 does nothing while the expanded flag is false.
                if (((Boolean) expandedState.getValue()).booleanValue()) {
                    // open is true when the state held in car is true or when enabled is set.
                    boolean open = ((Boolean)
                            ((u2_2) car).getValue()).booleanValue()
                            || enabled;
                    if (open) {
                        // With open true and a count of 0, confirm is switched on. The next check
                        // then leaves both flags as they are, because the count is not above 0.
                        int count = ((Number) countState.getValue()).intValue();
                        if (count == 0) confirmState.setValue(true);
                    }
                    // Example: open true, confirm already true and a count of 3 resets both
                    // expanded and confirm to false.
                    if (open && (Boolean) confirmState.getValue()) {
                        int count2 = ((Number) countState.getValue()).intValue();
                        if (count2 > 0) {
                            Boolean defaultValue = false;
                            expandedState.setValue(defaultValue);
                            confirmState.setValue(defaultValue);
                        }
                    }
                    // Both flags are cleared when open is false, for example when the car state is
                    // false and enabled is false.
                    if (!open) {
                        Boolean defaultValue = false;
                        expandedState.setValue(defaultValue);
                        confirmState.setValue(defaultValue);
                    }
                }
                return ret;
        }
    }
}
