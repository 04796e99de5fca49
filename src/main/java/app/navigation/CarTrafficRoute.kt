/*
 * Route to one car's traffic view; it is equal by carId and prints as CarTraffic(carId=…).
 */
package app.navigation

data class CarTrafficRoute(val carId: String) : RootRoute {
    override fun toString(): String = "CarTraffic(carId=$carId)"
}
