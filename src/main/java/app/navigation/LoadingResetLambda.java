/*
 * A family of suspend blocks over one AuthViewModel, selected by variant; each makes a single
 * view-model call and returns Unit without suspending. Variant 4 calls resetAll, variant 8 calls
 * clearSessionData, and variants 0 to 3 and 5 to 7 call loadInitialData with false. invoke builds
 * a new instance through create for each run and passes Unit into invokeSuspend, so no instance's
 * state carries over between runs.
 */
package app.navigation;

import app.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class LoadingResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed to every instance that create makes from this one, so all runs act on the same view
     * model.
     */
    public final AuthViewModel viewModel;
    /**
     * Picks the call that invokeSuspend makes; both create and invokeSuspend map every value
     * outside 0 to 7 onto the clearSessionData case.
     */
    public final int variant;

    public LoadingResetLambda(AuthViewModel authViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.viewModel = authViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                // The CoroutineScope argument is ignored; the new instance gets only the view
                // model and the variant.
                return new LoadingResetLambda(this.viewModel, continuation, 0);
            case 1:
                return new LoadingResetLambda(this.viewModel, continuation, 1);
            case 2:
                return new LoadingResetLambda(this.viewModel, continuation, 2);
            case 3:
                return new LoadingResetLambda(this.viewModel, continuation, 3);
            case 4:
                return new LoadingResetLambda(this.viewModel, continuation, 4);
            case 5:
                return new LoadingResetLambda(this.viewModel, continuation, 5);
            case 6:
                return new LoadingResetLambda(this.viewModel, continuation, 6);
            case 7:
                return new LoadingResetLambda(this.viewModel, continuation, 7);
            default:
                // Example: an instance built with variant 9 yields a copy with variant 8, and both
                // end in clearSessionData.
                return new LoadingResetLambda(this.viewModel, continuation, 8);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Casting obj to CoroutineScope means a first argument that is not a scope throws
                // ClassCastException before any work runs.
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoadingResetLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the resume value is a Result failure; invoke always
                // passes Unit, so on that path it returns normally.
                ResultKt.throwOnFailure(obj);
                // false is the only argument any variant passes to loadInitialData.
                this.viewModel.loadInitialData(false);
                return Unit.INSTANCE;
            // Variants 1, 2, 3, 5, 6 and 7 repeat case 0 exactly.
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.viewModel.loadInitialData(false);
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.viewModel.loadInitialData(false);
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.viewModel.loadInitialData(false);
                return Unit.INSTANCE;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The only variant that calls resetAll instead of loading data.
                this.viewModel.resetAll();
                return Unit.INSTANCE;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.viewModel.loadInitialData(false);
                return Unit.INSTANCE;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.viewModel.loadInitialData(false);
                return Unit.INSTANCE;
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.viewModel.loadInitialData(false);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Reached for variant 8 and for any other value not matched above.
                this.viewModel.clearSessionData();
                return Unit.INSTANCE;
        }
    }
}
