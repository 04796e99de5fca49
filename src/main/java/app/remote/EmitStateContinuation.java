/*
 * Holds the state of a suspended EmitMapper.emit call. invokeSuspend saves the resumed value, sets
 * the sign bit of label, and calls emit again passing itself.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitStateContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final EmitMapper value;

  public EmitStateContinuation(EmitMapper emitMapper, Continuation continuation) {
    super(continuation);
    this.value = emitMapper;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.value.emit(null, this);
  }
}
