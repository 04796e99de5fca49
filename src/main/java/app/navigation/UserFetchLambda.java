/*
 * A suspend block that refreshes the AuthViewModel's initial data and also asks it to load home
 * data when fullNameFlow holds no UserResponse. Both variants run the same steps. create keeps the
 * variant and ignores its CoroutineScope argument, and invoke runs a fresh copy each time with
 * Unit as the resume value. Nothing in it suspends, so each run returns Unit at once.
 */
package app.navigation;

import androidx.compose.runtime.State;

import app.viewmodel.AuthViewModel;

import ir.ralbeto.app.data.remote.dto.UserResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class UserFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;
    /**
     * Its value must be a UserResponse or null; any other type makes the cast throw
     * ClassCastException.
     */
    public final State fullNameFlow;
    public final int variant;

    public UserFetchLambda(AuthViewModel authViewModel, State state, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.viewModel = authViewModel;
        this.fullNameFlow = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                State state = this.fullNameFlow;
                return new UserFetchLambda(this.viewModel, state, continuation, 0);
            default:
                State state2 = this.fullNameFlow;
                return new UserFetchLambda(this.viewModel, state2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((UserFetchLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((UserFetchLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when resumed with a Result failure; the invoke path passes Unit, so
                // execution continues.
                ResultKt.throwOnFailure(obj);
                AuthViewModel authViewModel = this.viewModel;
                authViewModel.loadInitialData(false);
                // The state is read after loadInitialData returns, so it sees whatever value that
                // call left; a non-null user skips loadHomeData.
                if (((UserResponse) this.fullNameFlow.getValue()) == null) {
                    authViewModel.loadHomeData();
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AuthViewModel authViewModel2 = this.viewModel;
                authViewModel2.loadInitialData(false);
                // Same check as variant 0.
                if (((UserResponse) this.fullNameFlow.getValue()) == null) {
                    authViewModel2.loadHomeData();
                }
                return Unit.INSTANCE;
        }
    }
}
