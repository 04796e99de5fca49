/*
 * Keeps the suspended state of ParkingRepository.searchParkings. On resume it stores the result,
 * sets the sign bit of label, and calls searchParkings again with itself as the continuation.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final ParkingRepository value;

  public ProcessContinuation(ParkingRepository parkingRepository, ContinuationImpl continuation) {
    super(continuation);
    this.value = parkingRepository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label = this.label | Integer.MIN_VALUE;
    return this.value.searchParkings(0.0D, 0.0D, 0, null, this);
  }
}
