package app.core2

import kh.d_2

/**
 * Converts a Double value from a source unit scale to a target unit scale.
 */
fun convertDouble(value: Double, sourceUnit: d_2, targetUnit: d_2): Double {
    val factor = targetUnit.a().convert(1L, sourceUnit.a())
    // A positive factor lets the value be multiplied directly.
    return if (factor > 0L) {
        value * factor
    } else {
        // Target unit is larger: divide by how many source units make up one target unit
        val inverseFactor = sourceUnit.a().convert(1L, targetUnit.a())
        value / inverseFactor
    }
}

/**
 * Converts a Long value from a source unit scale to a target unit scale.
 */
fun convertLong(value: Long, sourceUnit: d_2, targetUnit: d_2): Long {
    // The result is whatever a().convert returns for the whole value, with no fractional part.
    return targetUnit.a().convert(value, sourceUnit.a())
}
