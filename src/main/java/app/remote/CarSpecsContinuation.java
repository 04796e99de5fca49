/*
 * Keeps the suspended state of CarSpecsLoader.loadCarSpecs. On resume, invokeSuspend stores the
 * result, sets the sign bit of label as the coroutine resume marker, and calls loadCarSpecs again
 * with itself as the continuation.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ir.ralbeto.app.data.network.dto.CarSpecsDto;

public final class CarSpecsContinuation extends ContinuationImpl {
    public Object data;

    public Object result;

    public int label;

    public final CarSpecsLoader parameter;

    public CarSpecsDto value;

    public CarSpecsContinuation(CarSpecsLoader carSpecsLoader, ContinuationImpl continuation) {
        super(continuation);
        this.parameter = carSpecsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.parameter.loadCarSpecs(this);
    }
}
