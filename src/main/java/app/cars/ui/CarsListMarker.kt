package app.cars.ui

/**
 * A date range choice of the cars screens: every date, one of the two month presets, or picked
 * bounds. Sealed, so a when over the choices is exhaustive.
 */
sealed interface CarsListMarker

/** Every date: no start bound, today as the end. */
data object DefaultCarState : CarsListMarker

/** The month up to now. */
data object LastMonthRange : CarsListMarker

/** The three months up to now. */
data object LastThreeMonthsRange : CarsListMarker
