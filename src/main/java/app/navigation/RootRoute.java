package app.navigation;

/**
 * A destination of the app's root graph, as DeepLinkParser and the config's rootAfterLogin name
 * it. Destinations without arguments are the constants below; those with an id are the route
 * classes made by the factories.
 */
public interface RootRoute {

    RootRoute Banner = new Destination("Banner");
    RootRoute Dashboard = new Destination("Dashboard");
    RootRoute Recharge = new Destination("Recharge");
    /** The notifications inbox. */
    RootRoute Group = new Destination("Notifications");
    RootRoute Cars = new Destination("Cars");
    RootRoute Parking = new Destination("Parking");
    RootRoute ParkingSearch = new Destination("ParkingSearch");
    RootRoute Profile = new Destination("Profile");
    RootRoute Account = new Destination("Account");
    RootRoute Privacy = new Destination("Privacy");
    RootRoute JoinGroup = new Destination("JoinGroup");
    RootRoute GroupJoin = new Destination("GroupJoin");
    RootRoute Referral = new Destination("Referral");
    RootRoute VehicleCharging = new Destination("VehicleCharging");

    static RootRoute CarDetails(String carId) {
        return new CarDetailsRoute(carId);
    }

    static RootRoute CarTraffic(String carId) {
        return new CarTrafficRoute(carId);
    }

    static RootRoute CarViolations(String carId) {
        return new CarViolations(carId);
    }

    static RootRoute ParkingDetails(String parkingId) {
        return new ParkingDetails(parkingId);
    }

    static RootRoute JoinGroupById(String groupId) {
        return new JoinGroupById(groupId);
    }

    /**
     * A destination without arguments; its name is its text, and each one exists once.
     */
    final class Destination implements RootRoute {
        private final String name;

        Destination(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
