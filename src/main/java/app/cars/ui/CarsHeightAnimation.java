package app.cars.ui;

import bh.e_2;
import ir.ralbeto.app.ui.features.cars.CarsScreenKt;
import lh.c0_2;
import app.support.b6_2;
import ng.j0_2;
import rg.d_2;
import sg.a_2;
import app.coroutines2.h_2;
import u2.y0_2;

/**
 * Sets heightState to targetHeight when visible, otherwise to 0, and never suspends.
 */
public final class CarsHeightAnimation extends h_2 implements e_2 {
    public final boolean visible;
    public final float targetHeight;
    public final y0_2 heightState;

    public CarsHeightAnimation(boolean visible, float targetHeight, y0_2 heightState,
                               d_2 completion) {
        super(2, completion);
        this.visible = visible;
        this.targetHeight = targetHeight;
        this.heightState = heightState;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        // Copies the captured flag, height and state into a fresh instance bound to completion.
        // The value argument is unused.
        float h = targetHeight;
        y0_2 heightState = this.heightState;
        return new CarsHeightAnimation(visible, h, heightState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CarsHeightAnimation) create((c0_2) scope, (d_2) completion))
                .invokeSuspend(j0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        b6_2.b(result);
        // When not visible, the height is 0f whatever targetHeight is.
        float target = visible ? targetHeight : 0f;
        CarsScreenKt.setFloatValue(heightState, target);
        return j0_2.a;
    }
}
