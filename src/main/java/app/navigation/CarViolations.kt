package app.navigation

/** Payload برای باز کردن صفحه تخلفات. */
data class CarViolations(val carId: String) : RootRoute
