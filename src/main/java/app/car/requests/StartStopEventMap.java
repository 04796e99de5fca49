package app.car.requests;

import androidx.lifecycle.Lifecycle;

/**
 * Switch table mapping the start and stop lifecycle events to case labels.
 */
public abstract class StartStopEventMap {
  public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

  static {
    // Indexed by event ordinal: start maps to 1 and stop to 2. Every other event stays 0, and a
    // missing constant is skipped.
    int[] cases = new int[Lifecycle.Event.values().length];
    try {
      cases[Lifecycle.Event.ON_START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[Lifecycle.Event.ON_STOP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$androidx$lifecycle$Lifecycle$Event = cases;
  }
}
