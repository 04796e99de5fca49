/*
 * Keeps the suspended state of ParkingRepository.getParkingDetail. On resume it saves the result,
 * sets the sign bit of label as the resume marker, and calls getParkingDetail again with itself.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDevicesContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final ParkingRepository owner;

  public FetchDevicesContinuation(ParkingRepository parkingRepository, ContinuationImpl continuation) {
    super(continuation);
    this.owner = parkingRepository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label = this.label | Integer.MIN_VALUE;
    return this.owner.getParkingDetail(null, this);
  }
}
