/*
 * Defines a CarSearchResult subtype that carries a single error message.
 */
package app.carsearch.ui

import app.support.CarSearchResult

data class OtpVerificationError(val message: String) : CarSearchResult()
