package app.carsearch.ui

/**
 * بخش‌های پلاک خودرو.
 */
data class PlateParts(
    val p1: String,
    val p2: String,
    val p3: String,
    val p4: String,
)
