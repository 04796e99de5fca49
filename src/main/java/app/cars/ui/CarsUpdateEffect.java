/*
 * Runs the car dialog sync only after an error. When uiState is an ErrorState, invokeSuspend
 * passes the visible flag, the car and three boolean states to CarsScreenKt.syncDialogStates; any
 * other UiState leaves the states untouched. invoke copies the lambda with create and runs it at
 * once, never suspending.
 */
package app.cars.ui;

import bh.e_2;
import ir.ralbeto.app.data.remote.dto.CarDto;
import ir.ralbeto.app.ui.features.cars.CarsScreenKt;
import lh.c0_2;
import app.support.b6_2;
import ng.j0_2;
import app.core.platform.ErrorState;
import app.core.platform.UiState;
import rg.d_2;
import sg.a_2;
import app.coroutines2.h_2;
import u2.b1_2;

public final class CarsUpdateEffect extends h_2 implements e_2 {
    public final UiState uiState;
    public final boolean visible;
    public final CarDto car;
    public final b1_2 selectedState;
    public final b1_2 startState;
    public final b1_2 endState;

    public CarsUpdateEffect(UiState uiState, boolean isDeleting, CarDto car, b1_2 isDeactivated,
                            b1_2 isUpdateFail, b1_2 isError, d_2 completion) {
        super(2, completion);
        this.uiState = uiState;
        // Set from the isDeleting argument. The three b1_2 fields likewise come from
        // isDeactivated, isUpdateFail and isError, in that order.
        this.visible = isDeleting;
        this.car = car;
        this.selectedState = isDeactivated;
        this.startState = isUpdateFail;
        this.endState = isError;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        // The locals are named crosswise, yet startState still lands in the fifth parameter and
        // endState in the sixth, so the copy keeps every field in place.
        b1_2 isError = this.startState;
        b1_2 isUpdateFail = this.endState;
        return new CarsUpdateEffect(uiState, visible, car, selectedState, isError, isUpdateFail,
                completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CarsUpdateEffect) create((c0_2) scope, (d_2) completion))
                .invokeSuspend(j0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        b6_2.b(result);
        if (uiState instanceof ErrorState) {
            b1_2 booleanState2 = this.startState;
            b1_2 booleanState3 = this.endState;
            CarsScreenKt.syncDialogStates(visible, car, selectedState, booleanState2, booleanState3);
        }
        return j0_2.a;
    }
}
