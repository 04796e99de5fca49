/*
 * Checks that DeepLinkParser.parseDeepLink maps links to routes. Full URLs on the accepted hosts
 * and bare paths, with or without a leading slash, both resolve. Other hosts and schemes, blank
 * input, unknown paths and ids with invalid characters all give null.
 */
package app.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkParserTest {
    private fun parse(link: String?) = DeepLinkParser.parseDeepLink(link)

    @Test
    fun linkFormsMapToTheirDestinations() {
        assertEquals(RootRoute.Banner, parse("https://my.citylot.example/"))
        assertEquals(RootRoute.Recharge, parse("https://citylot.example/home/recharge"))
        assertEquals(RootRoute.Group, parse("/notifications"))
        // The empty segment from the double slash and the trailing slash are both ignored.
        assertEquals(CarDetailsRoute("car_01"), parse("https://www.citylot.example/cars//car_01/"))
        assertEquals(CarViolations("7"), parse("cars/violations/7"))
        // "search" is a fixed path, not a parking id
        assertEquals(RootRoute.ParkingSearch, parse("/parking/search"))
        assertEquals(ParkingDetails("P-9"), parse("/parking/P-9"))
        // A second host family is also accepted for group joins.
        assertEquals(JoinGroupById("g1"), parse("https://my.citylot-global.example/group/join/g1"))
    }

    @Test
    fun badIdsHostsAndSchemesAreRejected() {
        // The space and "!" make the id invalid, so no route is returned.
        assertNull(parse("/cars/traffic/bad id!"))
        assertNull(parse("https://evil.example/cars/1"))
        assertNull(parse("ftp://citylot.example/cars"))
        assertNull(parse("   "))
        assertNull(parse("/unknown/path"))
    }
}
