/*
 * Packs ten coroutine effect bodies into one SuspendLambda, each writing a fixed Boolean to a
 * shared MutableState; index picks the body. invoke takes a CoroutineScope and a continuation,
 * asks create for a fresh copy that keeps the same index and state, and runs invokeSuspend on it
 * with Unit. The scope argument is cast and then dropped, and no body reads it. Seven bodies set
 * the state to true and three set it to false. None suspends, so each run ends before invoke
 * returns.
 */
package app.referral.ui;

import ir.ralbeto.app.ui.features.cars.CarsScreenKt;
import ir.ralbeto.app.ui.features.groups.GroupMembershipDetailsScreenKt;
import ir.ralbeto.app.ui.features.profile.ProfileScreenKt;
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesScreenKt;
import ir.ralbeto.app.ui.features.referral.ReferralScreenKt;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ScreenFlagUpdater extends SuspendLambda implements Function2 {

    // Selects which of the merged effect bodies runs.
    public final int index;

    /**
     * The MutableState every body writes. create hands this same reference to each copy, so all
     * runs that come from one instance change one state object.
     */
    public final MutableState state;


    /**
     * Always registers arity 2 with SuspendLambda, whatever the index. The index and state stay
     * fixed for the life of the instance.
     */
    public ScreenFlagUpdater(int index, Continuation cont, MutableState state) {

        super(2, cont);
        this.index = index;

        this.state = state;

    }


    /**
     * Builds a new instance for the same body and discards first. Indexes 0 to 8 are copied as
     * they are.
     */
    @Override
    public final Continuation create(Object first, Continuation second) {

        final Continuation cont;

        switch (index) {

            // Any index outside 0 to 8 becomes 9, which falls into the default branch again. For
            // example, index 15 gives a copy with index 9 that still sets the state to true.
            default:
                cont = new ScreenFlagUpdater(9, second, state);
                return cont;

            case 0:
                cont = new ScreenFlagUpdater(0, second, state);
                return cont;

            case 1:
                cont = new ScreenFlagUpdater(1, second, state);
                return cont;

            case 2:
                cont = new ScreenFlagUpdater(2, second, state);
                return cont;

            case 3:
                cont = new ScreenFlagUpdater(3, second, state);
                return cont;

            case 4:
                cont = new ScreenFlagUpdater(4, second, state);
                return cont;

            case 5:
                cont = new ScreenFlagUpdater(5, second, state);
                return cont;

            case 6:
                cont = new ScreenFlagUpdater(6, second, state);
                return cont;

            case 7:
                cont = new ScreenFlagUpdater(7, second, state);
                return cont;

            case 8:
                cont = new ScreenFlagUpdater(8, second, state);
                return cont;

        }

    }


    /**
     * first must be a CoroutineScope, or the cast throws ClassCastException. Every branch ignores
     * what invokeSuspend returns and hands back Unit.
     */
    @Override
    public final Object invoke(Object first, Object second) {

        switch (index) {

            default:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 0:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 1:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 2:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 3:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 4:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 5:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 6:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 7:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 8:
                ((ScreenFlagUpdater) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

        }

    }


    /**
     * Writes the Boolean chosen by index into state and returns Unit without suspending. The value
     * is true for the default and for indexes 1, 2, 3, 5, 7 and 8, and false for 0, 4 and 6.
     */
    @Override
    public final Object invokeSuspend(Object uncheckedResultWrapper) {

        final CoroutineSingletons coroutineSingletons;
        final Unit unit;

        switch (index) {

            default:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                // throwOnFailure rethrows the exception of a failed Result before the state is
                // touched. invoke passes Unit, so on that path the write goes ahead.
                ResultKt.throwOnFailure(uncheckedResultWrapper);

                int activeDevicesScreenKt = ActiveDevicesScreenKt.zero;
                // Each body sets the value outright rather than toggling it, so running the same
                // body twice leaves the same result.
                state.setValue(true);

                unit = Unit.INSTANCE;
                return unit;

            case 0:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                int referralScreenKt = ReferralScreenKt.defaultFlag;
                // One of the three bodies that clear the flag; indexes 4 and 6 do the same.
                state.setValue(false);

                unit = Unit.INSTANCE;
                return unit;

            case 1:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(uncheckedResultWrapper);
                state.setValue(true);

                unit = Unit.INSTANCE;
                return unit;

            case 2:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                state.setValue(true);

                unit = Unit.INSTANCE;
                return unit;

            case 3:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                int defaultIndex = CarsScreenKt.defaultIndex;
                state.setValue(true);

                unit = Unit.INSTANCE;
                return unit;


            case 4:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                // Same false write as index 0: the state ends false whatever it held before.
                state.setValue(false);

                unit = Unit.INSTANCE;
                return unit;

            case 5:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                int groupMembershipDetailsScreenKt =
                        GroupMembershipDetailsScreenKt.ZERO_VALUE;
                state.setValue(true);

                unit = Unit.INSTANCE;
                return unit;

            case 6:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                state.setValue(false);

                unit = Unit.INSTANCE;
                return unit;

            case 7:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                int profileScreenKt = ProfileScreenKt.zeroValue;
                state.setValue(true);

                unit = Unit.INSTANCE;
                return unit;

            case 8:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                int activeDevicesFlag = ActiveDevicesScreenKt.zero;
                state.setValue(true);

                unit = Unit.INSTANCE;
                return unit;

        }

    }

}
