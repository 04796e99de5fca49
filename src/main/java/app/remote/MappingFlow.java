/*
 * Adapts an upstream Flow by routing each collection through an EmitMapper built from the
 * downstream collector, the store and the mode.
 */
package app.remote;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class MappingFlow implements Flow {
  // Passed on to EmitMapper to pick its mapping.
  public final int mode;

  public final Flow upstream;

  public final CarSpecStore store;

  public MappingFlow(Flow upstream, CarSpecStore store, int mode) {
    this.mode = mode;
    this.upstream = upstream;
    this.store = store;
  }

  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    // Mode 0 builds an EmitMapper in mode 0, and any other value gives mode 1. A new mapper is
    // made for each collect call.
    switch (this.mode) {
      case 0: {
        EmitMapper emitMapper = new EmitMapper(collector, this.store, 0);
        Object object = this.upstream.collect(emitMapper, continuation);
        // COROUTINE_SUSPENDED must be passed back unchanged so that the caller suspends too. Any
        // other result means the upstream finished, and collect reports Unit.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED)
          return object;
        return Unit.INSTANCE;
      }
      default: {
        EmitMapper emitMapper = new EmitMapper(collector, this.store, 1);
        Object object = this.upstream.collect(emitMapper, continuation);
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED)
          return object;
        return Unit.INSTANCE;
      }
    }
  }
}
