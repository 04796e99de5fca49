/*
 * Carries result and label across a suspension and, when resumed, re-enters
 * MembershipRequestCollector.handleEvent, passing null and this continuation.
 */
package app.ui.groups;

import rg.Continuation;
import app.coroutines2.ContinuationImpl;

// Continuation state for a suspending call on MembershipRequestCollector.
public final class StatusContinuationD extends ContinuationImpl {

    public MembershipRequestCollector cachedService;
    public final MembershipRequestCollector service;
    public Object result;
    public int label;


    public StatusContinuationD(MembershipRequestCollector service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        this.result = suspendResult;
        // The OR flips only the top bit, so label 4 turns into 0x80000004.
        this.label |= Integer.MIN_VALUE;
        return service.handleEvent(null, (StatusContinuationD) this);
    }
}
