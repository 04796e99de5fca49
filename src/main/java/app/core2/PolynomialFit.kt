/*
 * Keeps per-axis sample windows and fits a polynomial of degree at most 2 by least squares.
 * updateWindow feeds each sample's historical points and then its last point into the x and y
 * buffers. It clears both buffers on a reset sample, or when a split sample arrives more than 40
 * after the previous one. solveLeastSquares orthonormalizes the powers of x with Gram-Schmidt and
 * back-substitutes. It writes the coefficients, constant term first, into the caller's array.
 */
package app.core2

import pointer.Sample
import pointer.SampleUtils
import tracking.WindowState
import kotlin.math.sqrt

fun updateWindow(
    state: WindowState,
    sample: Sample
) {
    val bufferX = state.xBuffer
    val bufferY = state.yBuffer

    if (SampleUtils.isReset(sample)) {
        bufferX.entries.fill(null)
        bufferY.entries.fill(null)
        bufferX.size = 0
        bufferY.size = 0
        state.lastTimestamp = 0L
    }

    val sampleTime = sample.timestamp

    if (!SampleUtils.isSplit(sample)) {
        (sample.points ?: emptyList()).forEach { packedPoint ->
            val pointTime = packedPoint.timestamp
            val offset = packedPoint.packed
            bufferX.add(pointTime, offset.x)
            bufferY.add(pointTime, offset.y)
        }
        val offset = sample.last
        bufferX.add(sampleTime, offset.x)
        bufferY.add(sampleTime, offset.y)
    } else {
        // The gap is measured against lastTimestamp. For example, last 100 and now 141 clears both
        // windows, while now 140 keeps them.
        if (sampleTime - state.lastTimestamp > 40) {
            bufferX.entries.fill(null)
            bufferY.entries.fill(null)
            bufferX.size = 0
            bufferY.size = 0
            state.lastTimestamp = 0L
        }
    }

    // Set even for split samples, so the next gap is measured from this one.
    state.lastTimestamp = sampleTime
}

/**
 * Iterates over this array's length, so other must be at least as long.
 */
fun FloatArray.dotProd(other: FloatArray): Float {
    var sum = 0f
    mapIndexed { i, value ->
        sum += value * other[i]
    }
    return sum
}

fun solveLeastSquares(
    xCoords: FloatArray,
    yCoords: FloatArray,
    numPoints: Int,
    leastSquares: FloatArray,
) {
    if (numPoints == 0) {
        requireArgument("At least one point must be provided")
    }

    // The degree is capped by the point count: one point fits a constant, two fit a line, and
    // three or more fit a quadratic.
    val degree = if (2 >= numPoints) numPoints - 1 else 2
    val numTerms = degree + 1
    val xVals = Array(numTerms) { FloatArray(numPoints) }

    for (i in 0 until numPoints) {
        xVals[0][i] = 1f
        for (j in 1 until numTerms) {
            xVals[j][i] = xVals[j - 1][i] * xCoords[i]
        }
    }

    val basis = Array(numTerms) { FloatArray(numPoints) }
    val r = Array(numTerms) { FloatArray(numTerms) }

    for (i in 0 until numTerms) {
        basis[i] = FloatArray(numPoints) { j -> xVals[i][j] }

        for (previous in 0 until i) {
            val dotProd = basis[i].dotProd(basis[previous])
            for (j in 0 until numPoints) {
                basis[i][j] -= dotProd * basis[previous][j]
            }
        }

        // A norm below 1e-6 means a column is dependent, e.g. all x values equal, so there is no
        // solution.
        val norm = sqrt(basis[i].dotProd(basis[i]))
        if (norm < 1e-6f) {
            requireArgument("Vectors are linearly dependent or zero so no solution")
        }
        val inverse = 1f / norm

        for (j in 0 until numPoints) {
            basis[i][j] *= inverse
        }

        for (j in 0 until numTerms) {
            r[i][j] = if (j < i) 0f else basis[i].dotProd(xVals[j])
        }
    }

    // Back substitution on the upper-triangular r, from the highest coefficient down, because each
    // row uses only coefficients already solved.
    for (i in degree downTo 0) {
        var sum = basis[i].dotProd(yCoords)
        for (j in degree downTo i + 1) {
            sum -= r[i][j] * leastSquares[j]
        }
        leastSquares[i] = sum / r[i][i]
    }
}
