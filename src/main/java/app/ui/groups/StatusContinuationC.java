/*
 * On resume, saves the incoming value in result and hands itself, with null, back to
 * MembershipRequestCollector.handleEvent; label carries the resume point.
 */
package app.ui.groups;

import rg.Continuation;
import app.coroutines2.ContinuationImpl;

// Continuation state for a suspending call on MembershipRequestCollector.
public final class StatusContinuationC extends ContinuationImpl {

    public MembershipRequestCollector cachedService;
    public final MembershipRequestCollector service;
    public Object result;
    public int label;


    public StatusContinuationC(MembershipRequestCollector service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        this.result = suspendResult;
        // Setting the sign bit keeps the low bits intact, e.g. label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return service.handleEvent(null, (StatusContinuationC) this);
    }
}
