/*
 * Keeps the suspended state of CarSpecStore.loadCarSpec. On resume it records the result, sets
 * label's sign bit as the resume marker, and calls loadCarSpec again with itself.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final CarSpecStore value;

    public LoadContinuation(CarSpecStore carSpecStore, ContinuationImpl continuation) {
        super(continuation);
        this.value = carSpecStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.value.loadCarSpec(this);
    }
}
