/*
 * Holds the suspended state of MappingCollector.emit. When resumed it records the result, sets the
 * sign bit of label and calls emit again on the same collector with a null value and itself.
 */
package app.auth;

import app.remote.MappingCollector;

public final class FlowEmitContinuation extends tg.b_2 {
    public final MappingCollector collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

    public FlowEmitContinuation(MappingCollector flowCollector1, rg.d_2 continuation) {
        super(continuation);
        this.collector = flowCollector1;
    }
}
