package navigation;

import app.ui.groups.GroupViewModel;

import lh.n1_2;

import app.support.b6_2;

/**
 * Three bodies by kind: 0 reloads members, 1 cancels the rule and request jobs and clears their
 * states, and 2 cancels the group load before reloading.
 */
public final class ResetGroupsJob extends tg.h_2 implements bh.e_2 {
    public final int kind;
    public final GroupViewModel $viewModel;

    /**
     * kind is the last parameter, and create passes it through unchanged. Any value other than 0
     * or 1 runs the kind 2 body.
     */
    public ResetGroupsJob(GroupViewModel groupViewModel, rg.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$viewModel = groupViewModel;
    }

    @Override
    public final rg.d_2 create(Object obj, rg.d_2 continuation) {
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
                return ((ResetGroupsJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
            case 1:
                return ((ResetGroupsJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
            default:
                return ((ResetGroupsJob) create((lh.c0_2) obj, (rg.d_2) obj2)).invokeSuspend(ng.j0_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                this.$viewModel.loadMembers(false);
                return ng.j0_2.a;
            }
            case 1: {
                sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // Each job is cancelled before its state is set to null; a missing job is skipped,
                // but its state is still cleared.
                n1_2 job = this.$viewModel.ruleJob;
                if (job != null) {
                    job.c(null);
                }
                this.$viewModel.requestErrorState.h(null);
                n1_2 job2 = this.$viewModel.requestJob;
                if (job2 != null) {
                    job2.c(null);
                }
                this.$viewModel.submitState.h(null);
                return ng.j0_2.a;
            }
            default: {
                sg.a_2 suspendMarker = sg.a_2.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                // The current group load is cancelled before members are requested again, with the
                // same false argument as kind 0.
                this.$viewModel.cancelGroupLoad();
                this.$viewModel.loadMembers(false);
                return ng.j0_2.a;
            }
        }
    }
}
