/*
 * Holds the locals of ParkingRepository.refreshNearbyParkingsAdaptive across suspensions. Between
 * resumptions its fields keep two doubles, lists, an iterator, int counters and a Function4.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RouteSearchContinuation extends ContinuationImpl {
  public double execute;

  public double label;

  public List length;

  public int geocode;

  public int index;

  public Object onBackendFailure;

  public ParkingRepository payload;

  public Iterator parameter;

  public int result;

  public ArrayList reverseGeocode;

  public Function4 validateReverseGeocode;

  public final ParkingRepository apply;

  public RouteSearchContinuation(ParkingRepository parkingRepository, ContinuationImpl continuation) {
    super(continuation);
    this.apply = parkingRepository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // The resumed value goes into onBackendFailure. The sign bit is set on result, which serves as
    // this continuation's label.
    this.onBackendFailure = obj;
    this.result |= Integer.MIN_VALUE;
    return this.apply.refreshNearbyParkingsAdaptive(0.0D, 0.0D, null, this);
  }
}
