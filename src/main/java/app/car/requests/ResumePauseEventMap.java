package app.car.requests;

import androidx.lifecycle.Lifecycle;

/**
 * Switch table mapping the resume and pause lifecycle events to case labels.
 */
public abstract class ResumePauseEventMap {
  public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

  static {
    // Indexed by event ordinal: resume maps to 1 and pause to 2. Every other event stays 0, and a
    // missing constant is skipped.
    int[] cases = new int[Lifecycle.Event.values().length];
    try {
      cases[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$androidx$lifecycle$Lifecycle$Event = cases;
  }
}
