/*
 * Turns car-plate data from history DTOs into display records. Numeric plate parts pass through
 * DigitsEncoder, while the numeric letter code is first mapped to a Persian letter or plus-suffix
 * string and then encoded. letterToIndex reverses the same table back to its code.
 */
package app.support

import app.core2.DigitsEncoder
import app.ui.shell.PlateRecord
import ir.ralbeto.app.data.network.dto.HistoryItemDto

fun mapDigitToLetter(digit: String?): String {
    // A null code gives an empty string without going through the encoder.
    if (digit == null) return ""
    val letter = when (digit) {
        "0" -> "الف"
        "1" -> "ب"
        "2" -> "پ"
        "3" -> "ت"
        "4" -> "ث"
        "5" -> "ج"
        "6" -> "چ"
        "7" -> "ح"
        "8" -> "خ"
        "9" -> "د"
        "10" -> "ذ"
        "11" -> "ر"
        "12" -> "ز"
        "13" -> "ژ"
        "14" -> "س"
        "15" -> "ش"
        "16" -> "ص"
        "17" -> "ض"
        "18" -> "ط"
        "19" -> "ظ"
        "20" -> "ع"
        "21" -> "غ"
        "22" -> "ف"
        "23" -> "ق"
        "24" -> "ک"
        "25" -> "گ"
        "26" -> "ل"
        "27" -> "م"
        "28" -> "ن"
        "29" -> "و"
        "30" -> "ه"
        "31" -> "ی"
        "32" -> "+D"
        "33" -> "+S"
        "34" -> "+Pro"
        else -> digit
    }
    // Codes outside 0 to 34, such as "35", pass through unchanged and are encoded like mapped
    // letters.
    return DigitsEncoder.encode(letter)
}

/**
 * Strings outside the table are parsed as integers, and non-numeric ones give 0, so "x" and "الف"
 * both return 0.
 */
fun letterToIndex(letter: String): Int = when (letter) {
    "الف" -> 0
    "ب" -> 1
    "پ" -> 2
    "ت" -> 3
    "ث" -> 4
    "ج" -> 5
    "چ" -> 6
    "ح" -> 7
    "خ" -> 8
    "د" -> 9
    "ذ" -> 10
    "ر" -> 11
    "ز" -> 12
    "ژ" -> 13
    "س" -> 14
    "ش" -> 15
    "ص" -> 16
    "ض" -> 17
    "ط" -> 18
    "ظ" -> 19
    "ع" -> 20
    "غ" -> 21
    "ف" -> 22
    "ق" -> 23
    "ک" -> 24
    "گ" -> 25
    "ل" -> 26
    "م" -> 27
    "ن" -> 28
    "و" -> 29
    "ه" -> 30
    "ی" -> 31
    "+D" -> 32
    "+S" -> 33
    "+Pro" -> 34
    else -> letter.toIntOrNull() ?: 0
}

fun HistoryItemDto.toPlateRecord(): PlateRecord? {
    // A history item without a plate yields null rather than a record.
    val plate = carPlate ?: return null
    // The id comes from the DTO's hashCode; missing plate parts become empty strings, the owner
    // type falls back to a fixed Persian label, and only the exact type "output" counts as an
    // exit.
    return PlateRecord(
        id = hashCode(),
        fd = plate.fd?.toString()?.let { DigitsEncoder.encode(it) } ?: "",
        character = mapDigitToLetter(plate.character?.toString()),
        sd = plate.sd?.toString()?.let { DigitsEncoder.encode(it) } ?: "",
        city = plate.city?.toString()?.let { DigitsEncoder.encode(it) } ?: "",
        ownerType = path?.name?.fa ?: "نامشخص",
        isExit = type == "output",
        registeredAt = DigitsEncoder.formatDateTime(registeredAt),
        parkTime = parkTime,
        price = price,
        debt = debt
    )
}
