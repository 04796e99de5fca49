/*
 * Packs three GroupViewModel actions into one coroutine class, chosen by kind. Kind 0 reloads
 * members. Kind 1 cancels the rule and request jobs and clears the request error and submit
 * states. Kind 2 cancels the group load and then reloads members. Each body runs straight through
 * without suspending, after rethrowing any failure passed to invokeSuspend.
 */
package navigation;

import app.ui.groups.GroupViewModel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Job;

public final class ResetGroupsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final GroupViewModel $viewModel;

    public ResetGroupsJob(GroupViewModel groupViewModel, Continuation continuation, int kind) {
        super(2, continuation);
        // Holds 0, 1 or 2, and create copies it. Any other value is treated as 2 and rebuilt as 2.
        this.kind = kind;
        this.$viewModel = groupViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new ResetGroupsJob(this.$viewModel, continuation, 0);
            case 1:
                return new ResetGroupsJob(this.$viewModel, continuation, 1);
            default:
                return new ResetGroupsJob(this.$viewModel, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((ResetGroupsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ResetGroupsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ResetGroupsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Kinds 0 and 2 both call loadMembers with the same false argument.
                this.$viewModel.loadMembers(false);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Each job getter may return null when no job is held, so cancel is called only on
                // a present job. cancel(null) uses the default cancellation cause.
                Job job = this.$viewModel.getRuleJob$mynexpark();
                if (job != null) {
                    job.cancel(null);
                }
                this.$viewModel.getRequestErrorState$mynexpark().setValue(null);
                Job job2 = this.$viewModel.getRequestJob$mynexpark();
                if (job2 != null) {
                    job2.cancel(null);
                }
                // Both states end up null even when neither job existed.
                this.$viewModel.getSubmitState$mynexpark().setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                this.$viewModel.cancelGroupLoad();
                this.$viewModel.loadMembers(false);
                return Unit.INSTANCE;
            }
        }
    }
}
