package app.support

/**
 * State of the operator's car search: the plate or owner filter, a found car, several cars, or an
 * error.
 */
abstract class CarSearchResult
