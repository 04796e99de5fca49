/*
 * Sets a float height state once per run: to targetHeight when visible is true, otherwise to 0.
 * invoke copies the lambda with create and calls invokeSuspend straight away. invokeSuspend writes
 * the state and returns Unit.INSTANCE without suspending, so the value changes in one step.
 */
package app.cars.ui;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableFloatState;

public final class CarsHeightAnimation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean visible;
    public final float targetHeight;
    public final MutableFloatState heightState;

    public CarsHeightAnimation(boolean visible, float targetHeight, MutableFloatState heightState,
                               Continuation completion) {
        super(2, completion);
        this.visible = visible;
        this.targetHeight = targetHeight;
        this.heightState = heightState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        float h = targetHeight;
        MutableFloatState heightState = this.heightState;
        return new CarsHeightAnimation(visible, h, heightState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CarsHeightAnimation) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown before the state is touched.
        ResultKt.throwOnFailure(result);
        // Example: visible false with targetHeight 240 writes 0f, and visible true writes 240f.
        float target = visible ? targetHeight : 0f;
        heightState.setFloatValue(target);
        return Unit.INSTANCE;
    }
}
