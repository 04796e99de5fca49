package ir.ralbeto.app.core2

import app.navigation.CarDetailsRoute
import app.navigation.CarTrafficRoute
import app.navigation.CarViolations
import app.navigation.JoinGroupById
import app.navigation.ParkingDetails
import app.navigation.RootRoute

/**
 * The app graph's route for a root destination (a deep link, a bottom-bar item or the config's
 * rootAfterLogin), or null for one the graph has no screen for.
 */
object RouteResolver {
    fun routeOf(route: RootRoute): String? = when (route) {
        RootRoute.Banner -> "home_screen"
        RootRoute.Dashboard -> "dashboard_screen"
        RootRoute.Recharge -> "wallet_recharge_intro_screen"
        RootRoute.Group -> "notifications_screen"
        RootRoute.Cars, is CarDetailsRoute -> "cars_screen"
        is CarTrafficRoute -> "car_traffic_screen/${route.carId}"
        is CarViolations -> "car_violations_screen/${route.carId}"
        RootRoute.Parking, RootRoute.ParkingSearch, is ParkingDetails -> "parkings_screen"
        RootRoute.Profile -> "profile"
        RootRoute.Account -> "account_details_screen"
        RootRoute.Privacy -> "privacy_screen"
        RootRoute.JoinGroup -> "my_groups_screen"
        RootRoute.GroupJoin, is JoinGroupById -> "select_group_screen"
        RootRoute.Referral -> "referral_screen"
        RootRoute.VehicleCharging -> "vehicle_charging_screen"
        else -> null
    }
}
