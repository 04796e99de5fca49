/*
 * Collects a flow by writing each emitted value straight into a MutableState, so readers of that
 * state see the latest emission.
 */
package app.car.requests;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/**
 * Flow collector that writes each emitted value into a state.
 */
public final class StateEmitter implements FlowCollector {
  public final int $kind;

  public final MutableState state;

  public StateEmitter(MutableState state, int kind) {
    this.$kind = kind;
    this.state = state;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    // All branches behave alike: the value is set synchronously and Unit.INSTANCE is returned, so
    // collection never suspends and kind does not change the outcome.
    switch ($kind) {
      case 0:
        MutableState state1 = this.state;
        state1.setValue(value);
        return Unit.INSTANCE;
      case 1:
        MutableState state2 = state;
        state2.setValue(value);
        return Unit.INSTANCE;
      case 2:
        MutableState state3 = state;
        state3.setValue(value);
        return Unit.INSTANCE;
      default:
        MutableState state4 = state;
        state4.setValue(value);
        return Unit.INSTANCE;
    }
  }
}
