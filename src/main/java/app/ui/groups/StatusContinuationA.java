/*
 * Holds the resumed value in result and the resume point in label, and on resume re-enters
 * MembershipRequestCollector.handleEvent with null and itself.
 */
package app.ui.groups;

import rg.Continuation;
import app.coroutines2.ContinuationImpl;

// Continuation state for a suspending call on MembershipRequestCollector.
public final class StatusContinuationA extends ContinuationImpl {

    public MembershipRequestCollector cachedService;
    public final MembershipRequestCollector service;
    public Object result;
    public int label;


    public StatusContinuationA(MembershipRequestCollector service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        this.result = suspendResult;
        // OR with Integer.MIN_VALUE sets only the sign bit, e.g. label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return service.handleEvent(null, (StatusContinuationA) this);
    }
}
