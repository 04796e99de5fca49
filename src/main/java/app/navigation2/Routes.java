/*
 * Builds navigation route strings: a fixed route name followed by query parameters, some passed
 * through Uri.encode and some appended as plain text.
 */
package app.navigation2;

import android.net.Uri;

public abstract class Routes {
    public static String addCreditScreenRoute(long amount, int method, String carPlate, boolean shouldShowMobile, String ownerId) {
        String result = "add_credit_screen?amount=" + amount + "&method=" + method;
        // A null plate drops the carPlate parameter entirely instead of sending an empty value.
        String carPlateSegment = carPlate != null ? "&carPlate=" + carPlate : "";
        result += carPlateSegment + "&shouldShowMobile=" + shouldShowMobile;
        // ownerId also omits its parameter when null, but a present value is encoded, so "a b"
        // becomes a%20b.
        return result + (ownerId != null ? "&ownerId=" + Uri.encode(ownerId) : "");
    }

    public static String carInfoScreenRoute(String p1, String p2, String p3, String p4, String origin) {
        String encodedP1 = Uri.encode(p1);
        String encodedP2 = Uri.encode(p2);
        String encodedP3 = Uri.encode(p3);
        String encodedP4 = Uri.encode(p4);
        String encodedOrigin = Uri.encode(origin);
        return "car_info_screen?p1=" + encodedP1 + "&p2=" + encodedP2
                + "&p3=" + encodedP3 + "&p4=" + encodedP4 + "&origin=" + encodedOrigin;
    }
}
