package viewmodel

import app.core2.ValueObject

/**
 * The mobile submitted for device verification.
 */
data class MobileInput(val mobile: String) : ValueObject()
