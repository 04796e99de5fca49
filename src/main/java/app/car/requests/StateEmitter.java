package app.car.requests;

import app.coroutines.Continuation;
import app.flow.FlowCollector;
import app.lang.Unit;
import app.runtime.WritableState;

/**
 * Flow collector that writes each emitted value into a state.
 */
public final class StateEmitter implements FlowCollector {
  public final int $kind;

  public final WritableState state;

  public StateEmitter(WritableState state, int kind) {
    this.$kind = kind;
    this.state = state;
  }

  /**
   * Every kind does the same thing: store the value and return Unit at once. Emission never
   * suspends, and each value overwrites the previous one.
   */
  @Override
  public final Object emit(Object value, Continuation continuation) {
    switch ($kind) {
      case 0:
        WritableState state1 = this.state;
        state1.setValue(value);
        return Unit.INSTANCE;
      case 1:
        WritableState state2 = state;
        state2.setValue(value);
        return Unit.INSTANCE;
      case 2:
        WritableState state3 = state;
        state3.setValue(value);
        return Unit.INSTANCE;
      default:
        WritableState state4 = state;
        state4.setValue(value);
        return Unit.INSTANCE;
    }
  }
}
