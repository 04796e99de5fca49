package app.core2

/**
 * Decimal only. Returns null for empty, negative, non-digit or overflowing input; a single leading
 * '+' is accepted.
 */
public fun String.toUIntOrNull(): UInt? = parseUnsignedInt(this, 10)

public fun String.toULongOrNull(): ULong? = parseUnsignedLong(this, 10)

private fun parseUnsignedInt(s: String, radix: Int): UInt? {
    checkRadix(radix)

    val length = s.length
    if (length == 0) return null

    // حد مجاز برای بزرگ‌ترین مبنا (36)؛ فقط وقتی رد شود به حد مبنای واقعی تنگ می‌شود
    val limitForMaxRadix = UInt.MAX_VALUE / 36u

    var index = 0
    var result = 0u

    // Allow 1 preceding plus sign (dropped) only if there's more than one char
    val firstChar = s[0]
    // Any character below '0' is taken as a sign; only '+' followed by at least one more character
    // passes.
    if (firstChar < '0') {
        index = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    }

    var limitBeforeMul = limitForMaxRadix
    while (index < length) {
        val digit = Character.digit(s[index], radix)
        if (digit < 0) {
            return null
        }
        if (result > limitBeforeMul) {
            // Once the limit has been tightened to the real radix, exceeding it again means
            // overflow.
            if (limitBeforeMul != limitForMaxRadix) {
                return null
            }
            limitBeforeMul = UInt.MAX_VALUE / radix.toUInt()
            if (result > limitBeforeMul) {
                return null
            }
        }

        val beforeAdding = result * radix.toUInt()
        result = beforeAdding + digit.toUInt()

        // Overflow from adding the digit wraps to a smaller value, e.g. "4294967296" gives
        // 4294967290 + 6, which wraps to 0.
        if (result < beforeAdding) {
            return null
        }
        index++
    }
    return result
}

private fun parseUnsignedLong(s: String, radix: Int): ULong? {
    checkRadix(radix)

    val length = s.length
    if (length == 0) return null

    // حد مجاز برای بزرگ‌ترین مبنا (36)؛ فقط وقتی رد شود به حد مبنای واقعی تنگ می‌شود
    val limitForMaxRadix = ULong.MAX_VALUE / 36uL

    var index = 0
    var result = 0uL

    // Allow 1 preceding plus sign (dropped) only if there's more than one char
    val firstChar = s[0]
    if (firstChar < '0') {
        index = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    }

    var limitBeforeMul = limitForMaxRadix
    while (index < length) {
        val digit = Character.digit(s[index], radix)
        if (digit < 0) {
            return null
        }
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) {
                return null
            }
            limitBeforeMul = ULong.MAX_VALUE / radix.toULong()
            if (result > limitBeforeMul) {
                return null
            }
        }

        val beforeAdding = result * radix.toULong()
        // Adding a UInt to a ULong yields a ULong, so the digit is widened here.
        result = beforeAdding + digit.toUInt()

        if (result < beforeAdding) {
            return null
        }
        index++
    }
    return result
}
