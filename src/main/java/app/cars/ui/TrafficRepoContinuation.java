/*
 * Continuation frame for StateFlowCollector.reportInquiryStatus. On resumption it saves the value
 * in result, sets the sign bit of resumeLabel with Integer.MIN_VALUE and calls reportInquiryStatus
 * again with a null first argument and this frame.
 */
package app.cars.ui;

import app.action.StateFlowCollector;
import rg.d_2;
import app.coroutines2.b_2;

public final class TrafficRepoContinuation extends b_2 {
    public StateFlowCollector owner;
    public int resumeLabel;
    public Object result;

    public final StateFlowCollector repository;

    public TrafficRepoContinuation(StateFlowCollector repository, d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeLabel |= Integer.MIN_VALUE;
        return repository.reportInquiryStatus(null, this);
    }
}
