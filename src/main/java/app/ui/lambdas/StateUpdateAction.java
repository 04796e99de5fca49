/*
 * Packs seven coroutine effect bodies into one SuspendLambda, each reporting a Boolean to a
 * callback; index picks the body. invoke takes a CoroutineScope and a continuation, gets a fresh
 * copy from create that shares the same callback and state, and runs invokeSuspend on it with
 * Unit. The default body passes along the result of ParkingsScreenKt.isFilterVisible(state). Body
 * 0 sets state to true and reports true, and bodies 1 to 5 report the current state value. No body
 * suspends, so the callback has already been called by the time invoke returns.
 */
package app.ui.lambdas;

import ir.ralbeto.app.ui.features.auth.login.OtpVerificationScreenKt;
import ir.ralbeto.app.ui.features.parkings.ParkingsScreenKt;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StateUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {

    // Selects which of the merged effect bodies runs.
    public final int index;

    /**
     * Boolean-holding MutableState, read by bodies 1 to 5 and written only by body 0. A value that
     * is not a Boolean makes those reads throw ClassCastException.
     */
    public final MutableState state;

    /**
     * Function1 that is handed one Boolean per run; its return value is ignored.
     */
    public final Function1 callback;


    /**
     * Always passes arity 2 to SuspendLambda. callback, state and index are fixed once they are
     * set here.
     */
    public StateUpdateAction(Function1 callback, MutableState state, Continuation continuation, int index) {

        super(2, continuation);
        this.index = index;

        this.callback = callback;
        this.state = state;

    }


    /**
     * Returns a new instance for the same body, sharing this callback and state. obj, the scope,
     * is dropped.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {

        final Continuation continuation2;

        switch (index) {

            // Any index outside 0 to 5 becomes 6, which again takes the default branch. For
            // example, index 9 gives a copy with index 6 that still queries isFilterVisible.
            default:

                continuation2 =
                        new StateUpdateAction(callback, state, continuation, 6);

                return continuation2;

            case 0:

                continuation2 =
                        new StateUpdateAction(callback, state, continuation, 0);

                return continuation2;

            case 1:

                continuation2 =
                        new StateUpdateAction(callback, state, continuation, 1);

                return continuation2;

            case 2:

                continuation2 =
                        new StateUpdateAction(callback, state, continuation, 2);

                return continuation2;

            case 3:

                continuation2 =
                        new StateUpdateAction(callback, state, continuation, 3);

                return continuation2;


            case 4:

                continuation2 =
                        new StateUpdateAction(callback, state, continuation, 4);
                return continuation2;

            case 5:

                continuation2 =
                        new StateUpdateAction(callback, state, continuation, 5);
                return continuation2;

        }

    }


    /**
     * coroutineScope must be a CoroutineScope, or the cast throws ClassCastException. Every branch
     * returns Unit and discards the invokeSuspend result.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {

        Unit unit;

        switch (index) {

            default:

                unit = Unit.INSTANCE;
                ((StateUpdateAction) create(
                        (CoroutineScope) coroutineScope,
                        (Continuation) continuation
                )).invokeSuspend(unit);

                return unit;

            case 0:

                unit = Unit.INSTANCE;
                ((StateUpdateAction) create(
                        (CoroutineScope) coroutineScope,
                        (Continuation) continuation
                )).invokeSuspend(unit);

                return unit;

            case 1:

                unit = Unit.INSTANCE;
                ((StateUpdateAction) create(
                        (CoroutineScope) coroutineScope,
                        (Continuation) continuation
                )).invokeSuspend(unit);

                return unit;

            case 2:

                unit = Unit.INSTANCE;
                ((StateUpdateAction) create(
                        (CoroutineScope) coroutineScope,
                        (Continuation) continuation
                )).invokeSuspend(unit);

                return unit;

            case 3:

                unit = Unit.INSTANCE;
                ((StateUpdateAction) create(
                        (CoroutineScope) coroutineScope,
                        (Continuation) continuation
                )).invokeSuspend(unit);

                return unit;


            case 4:

                unit = Unit.INSTANCE;
                ((StateUpdateAction) create(
                        (CoroutineScope) coroutineScope,
                        (Continuation) continuation
                )).invokeSuspend(unit);

                return unit;

            case 5:

                unit = Unit.INSTANCE;
                ((StateUpdateAction) create(
                        (CoroutineScope) coroutineScope,
                        (Continuation) continuation
                )).invokeSuspend(unit);
                return unit;

        }

    }


    /**
     * Runs the body chosen by index and always returns Unit. Each branch first lets throwOnFailure
     * rethrow a failed Result, so on that path the callback is not called.
     */
    @Override
    public final Object invokeSuspend(Object uncheckedResultWrapper) {

        final Unit unit = Unit.INSTANCE;

        Boolean bool;
        CoroutineSingletons coroutineSingletons;



        switch (index) {

            default:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                // The Boolean comes from isFilterVisible applied to the whole state object, not
                // from reading the state's value directly.
                bool = ParkingsScreenKt.isFilterVisible(state);
                callback.invoke(bool);
                return unit;

            case 0:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                bool = Boolean.TRUE;
                // state is written before the callback runs, so a callback that reads state
                // already sees true.
                state.setValue(bool);
                callback.invoke(bool);
                return unit;

            case 1:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                // The cast throws ClassCastException for a non-Boolean value, and booleanValue
                // throws NullPointerException for null, so the callback only ever gets a non-null
                // Boolean here. Indexes 2 to 5 read and report the state the same way.
                bool = (Boolean) state.getValue();
                bool.booleanValue();
                callback.invoke(bool);
                return unit;


            case 2:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                int defaultIndex = OtpVerificationScreenKt.defaultIndex;
                bool = (Boolean) state.getValue();
                bool.booleanValue();
                callback.invoke(bool);
                return unit;

            case 3:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                int defaultIndex1 = OtpVerificationScreenKt.defaultIndex;
                bool = (Boolean) state.getValue();
                bool.booleanValue();
                callback.invoke(bool);
                return unit;


            case 4:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                bool = (Boolean) state.getValue();
                bool.booleanValue();
                callback.invoke(bool);
                return unit;

            case 5:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                bool = (Boolean) state.getValue();
                bool.booleanValue();
                callback.invoke(bool);
                return unit;

        }

    }

}
