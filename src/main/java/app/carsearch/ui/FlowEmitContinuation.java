/*
 * Continuation that records the resumed result and sets its label's top bit, then calls
 * MappingCollector.emit again with itself.
 */
package app.carsearch.ui;

import app.remote.MappingCollector;

public final class FlowEmitContinuation extends tg.b_2
{
    public final MappingCollector collector;
    public Object result;
    public int label;

    public FlowEmitContinuation(MappingCollector collector, rg.d_2 continuation)
    {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
