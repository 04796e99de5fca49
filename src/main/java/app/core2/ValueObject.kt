package app.core2

/**
 * Base of small immutable inputs (a mobile, a code, credentials) compared by value.
 */
abstract class ValueObject
