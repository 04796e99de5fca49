/*
 * Kotlin suspend lambda that turns a login flag and a car plate into a SplashState. invoke copies
 * its arguments into a fresh instance and runs invokeSuspend on it at once, which returns the
 * state directly.
 */
package app.navigation2;

import kotlin.jvm.functions.Function3;

import kotlin.text.StringsKt;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SplashStateContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean isLoggedIn;
    public String carPlate;

    public SplashStateContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object isLoggedIn, Object carPlate, Object completion) {
        // The cast unboxes, so a null first argument throws NullPointerException and a non-Boolean
        // throws ClassCastException.
        boolean isLoggedInValue = (Boolean) isLoggedIn;
        String carPlateValue = (String) carPlate;
        Continuation continuation = (Continuation) completion;
        // A new instance per call keeps each invocation's arguments apart; arity 3 matches the
        // three invoke parameters.
        SplashStateContinuation state = new SplashStateContinuation(3, continuation);
        state.isLoggedIn = isLoggedInValue;
        state.carPlate = carPlateValue;
        return state.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure; invoke always passes Unit, so it passes
        // through.
        ResultKt.throwOnFailure(result);
        boolean isLoggedIn = this.isLoggedIn;
        String carPlate = this.carPlate;
        // Registered once a non-blank car plate is present; the state is always ready here.
        return new SplashState(isLoggedIn, !(carPlate == null || StringsKt.isBlank(carPlate)), true);
    }
}
