/*
 * Packs nine small coroutine bodies into one SuspendLambda, and the index field picks which body
 * runs. A caller invokes it with one argument and a continuation. invoke gets a fresh copy from
 * create, which keeps the index and stores the argument in data, then runs invokeSuspend on that
 * copy with Unit. No body suspends: each reads data once and returns at once. Seven bodies are
 * predicates that return a Boolean about a state value. The other two have side effects: one
 * removes two token entries from a Bundle2, and the other resets a ProgressController to zero.
 */
package app.referral.ui;

import androidx.compose.runtime.Recomposer;

import app.connection.Connected;

import app.connection.ConnectionState;

import app.session2.TokenManager;

import app.core.platform.LoadingState;

import app.core.platform.UiState;

import app.storage.Bundle2;

import app.ui.widgets.ProgressController;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharingCommand;

public final class ActionSuspendRunner extends SuspendLambda implements Function2 {

    // Selects which of the merged lambda bodies runs.
    public final int index;

    /**
     * Argument handed to create and stored on the copy. invokeSuspend casts it to the type its
     * index expects: Bundle2, UiState, ProgressController, ConnectionState, SharingCommand or
     * Recomposer.State.
     */
    public Object data;


    /**
     * swInt goes to SuspendLambda as the arity, and every copy made in create passes 2, matching
     * the two arguments of Function2. index is fixed here and never changes afterwards.
     */
    public ActionSuspendRunner(int swInt, Continuation continuation, int index) {

        super(swInt, continuation);
        this.index = index;

    }


    /**
     * Returns a new runner for the same body, bound to objInObj and the given continuation, and
     * leaves this instance unchanged, so one runner can be started many times. Indexes 0 to 7 are
     * copied as they are.
     */
    @Override
    public final Continuation create(Object objInObj, Continuation continuation) {

        final ActionSuspendRunner continuation2;

        switch (index) {

            // Any index outside 0 to 7 yields a copy with index 8, which falls into the default
            // branch again, so the token-clearing body still runs. For example, index 12 becomes
            // 8.
            default:
                continuation2 = new ActionSuspendRunner(2, continuation, 8);
                continuation2.data = objInObj;
                return continuation2;

            case 0:
                continuation2 = new ActionSuspendRunner(2, continuation, 0);
                continuation2.data = objInObj;
                return continuation2;

            case 1:
                continuation2 = new ActionSuspendRunner(2, continuation, 1);
                continuation2.data = objInObj;
                return continuation2;

            case 2:
                continuation2 = new ActionSuspendRunner(2, continuation, 2);
                continuation2.data = objInObj;
                return continuation2;

            case 3:
                continuation2 = new ActionSuspendRunner(2, continuation, 3);
                continuation2.data = objInObj;
                return continuation2;

            case 4:
                continuation2 = new ActionSuspendRunner(2, continuation, 4);
                continuation2.data = objInObj;
                return continuation2;

            case 5:
                continuation2 = new ActionSuspendRunner(2, continuation, 5);
                continuation2.data = objInObj;
                return continuation2;

            case 6:
                continuation2 = new ActionSuspendRunner(2, continuation, 6);
                continuation2.data = objInObj;
                return continuation2;

            case 7:
                continuation2 = new ActionSuspendRunner(2, continuation, 7);
                continuation2.data = objInObj;
                return continuation2;

        }

    }


    /**
     * Casts obj1 to the type this index expects before calling create, so a mismatched argument
     * fails here with ClassCastException rather than inside the body. obj2 must be the caller's
     * continuation.
     */
    @Override
    public final Object invoke(Object obj1, Object obj2) {

        switch (index) {

            // The token-clearing body and the progress reset ignore what invokeSuspend gives back
            // and return Unit themselves. Every other branch returns its Boolean as is.
            default:

                final ActionSuspendRunner clearRunner =
                        (ActionSuspendRunner) create(
                                (Bundle2) obj1,
                                (Continuation) obj2
                        );

                Unit clearUnit = Unit.INSTANCE;
                clearRunner.invokeSuspend(clearUnit);
                return clearUnit;

            case 0:
                return ((ActionSuspendRunner) create(
                        (UiState) obj1,
                        (Continuation) obj2
                )).invokeSuspend(Unit.INSTANCE);

            case 1:
                return ((ActionSuspendRunner) create(
                        (UiState) obj1,
                        (Continuation) obj2
                )).invokeSuspend(Unit.INSTANCE);

            case 2:

                final ActionSuspendRunner actionSuspendRunner =
                        (ActionSuspendRunner) create(
                                (ProgressController) obj1,
                                (Continuation) obj2
                        );

                Unit unit = Unit.INSTANCE;
                actionSuspendRunner.invokeSuspend(unit);
                return unit;

            case 3:
                return ((ActionSuspendRunner) create(
                        (UiState) obj1,
                        (Continuation) obj2
                )).invokeSuspend(Unit.INSTANCE);

            case 4:
                return ((ActionSuspendRunner) create(
                        (UiState) obj1,
                        (Continuation) obj2
                )).invokeSuspend(Unit.INSTANCE);

            case 5:
                return ((ActionSuspendRunner) create(
                        (ConnectionState) obj1,
                        (Continuation) obj2
                )).invokeSuspend(Unit.INSTANCE);

            case 6:
                return ((ActionSuspendRunner) create(
                        (SharingCommand) obj1, (Continuation) obj2
                )).invokeSuspend(Unit.INSTANCE);

            case 7:
                return ((ActionSuspendRunner) create(
                        (Recomposer.State) obj1,
                        (Continuation) obj2
                )).invokeSuspend(Unit.INSTANCE);

        }

    }


    /**
     * Runs the body picked by index against data and returns its result straight away, without
     * suspending.
     */
    @Override
    public final Object invokeSuspend(Object uncheckedResultWrapper) {

        Object obj;
        CoroutineSingletons coroutineSingletons;


        switch (index) {

            default:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                // throwOnFailure rethrows the exception held in a failed Result, so a continuation
                // resumed with an error stops here before any work is done. invoke always passes
                // Unit, which goes through.
                ResultKt.throwOnFailure(uncheckedResultWrapper);

                Bundle2 bundle2 = (Bundle2) data;
                // Removes both entries, the access token first, and returns Unit; no other keys in
                // the bundle are touched.
                bundle2.remove(TokenManager.ACCESS_TOKEN_KEY);
                bundle2.remove(TokenManager.REFRESH_TOKEN_KEY);

                obj = Unit.INSTANCE;
                return obj;

            case 0:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                // True for any state that is not a LoadingState. A null data also gives true,
                // since instanceof is false for null. Cases 1, 3 and 4 repeat this same test.
                boolean res = !((UiState) data instanceof LoadingState);

                obj = Boolean.valueOf(res);
                return obj;

            case 1:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                res = !((UiState) data instanceof LoadingState);

                obj = Boolean.valueOf(res);
                return obj;

            case 2:

                // Sets the controller's progress to 0f and returns Unit; a null data throws
                // NullPointerException at that call.
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                ((ProgressController) data).setProgress(0f);

                obj = Unit.INSTANCE;
                return obj;


            case 3:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                res = !((UiState) data instanceof LoadingState);

                obj = Boolean.valueOf(res);
                return obj;


            case 4:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                res = !((UiState) data instanceof LoadingState);

                obj = Boolean.valueOf(res);
                return obj;

            case 5:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                // True unless the connection state is a Connected instance, so a null state counts
                // as not connected and gives true.
                res = !((ConnectionState) data instanceof Connected);

                obj = Boolean.valueOf(res);
                return obj;

            case 6:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                // Compares by reference against SharingCommand.START. START gives false, and any
                // other command, or null, gives true.
                res = ((SharingCommand) data != SharingCommand.START);

                obj = Boolean.valueOf(res);
                return obj;

            case 7:

                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(uncheckedResultWrapper);

                // Only Recomposer.State.ShutDown gives true; every other state, and null, gives
                // false.
                res =
                        ((Recomposer.State) data == Recomposer.State.ShutDown);

                obj = Boolean.valueOf(res);
                return obj;

        }

    }

}
