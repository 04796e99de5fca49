/*
 * Continuation frame for StatusEmitter.emitState. Each resumption saves the value in result, sets
 * the top bit of resumeLabel and calls emitState once more with null and this frame.
 */
package app.cars.ui;

import rg.d_2;
import app.coroutines2.b_2;

public final class CarsRepoContinuationC extends b_2 {
    public StatusEmitter owner;
    public int resumeLabel;
    public Object result;

    public final StatusEmitter host;

    public CarsRepoContinuationC(StatusEmitter host, d_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        resumeLabel |= Integer.MIN_VALUE;
        return host.emitState(null, this);
    }
}
