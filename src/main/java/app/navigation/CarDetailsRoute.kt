/*
 * Route to one car's details; it is equal by carId and prints as CarDetails(carId=…).
 */
package app.navigation

data class CarDetailsRoute(val carId: String) : RootRoute {
    override fun toString(): String = "CarDetails(carId=$carId)"
}
