/*
 * Stores the value passed on resume in result, keeps the resume point in label, and calls
 * MembershipRequestCollector.handleEvent again with null and this object.
 */
package app.ui.groups;

import rg.Continuation;
import app.coroutines2.ContinuationImpl;

// Continuation state for a suspending call on MembershipRequestCollector.
public final class StatusContinuationB extends ContinuationImpl {

    public MembershipRequestCollector cachedService;
    public final MembershipRequestCollector service;
    public Object result;
    public int label;


    public StatusContinuationB(MembershipRequestCollector service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        this.result = suspendResult;
        // Only the sign bit changes; the lower bits survive, so label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return service.handleEvent(null, (StatusContinuationB) this);
    }
}
