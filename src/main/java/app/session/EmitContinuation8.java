/*
 * When resumed, invokeSuspend stores the outcome in result, sets the sign bit of label and calls
 * EmitCollector.emit again with a null value and this object.
 */
package app.session;

public final class EmitContinuation8 extends tg.b_2 {
    public Object result;
    public int label;
    public final EmitCollector this$0;

    public EmitContinuation8(EmitCollector emitCollector, rg.d_2 completion) {
        super(completion);
        this.this$0 = emitCollector;
    }

    @Override
    public Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
