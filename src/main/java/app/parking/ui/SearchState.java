package app.parking.ui;

/**
 * Declares four search states, Idle, Loading, Empty and Results, in that order.
 */
public enum SearchState {
   Idle,
   Loading,
   Empty,
   Results;
}
