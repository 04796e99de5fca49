package ir.ralbeto.app.ui.features.parkings

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.session2.AppPreferences
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From MainActivity, signed in: the parkings around the device and search by name, the location permission's denial, a parking's detail, directions and share, and the arrival notification's tap. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ParkingsStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** The device stands at Vanak square with location services on. */
    private fun standAtVanak() {
        val manager = AppLaunch.context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.7575; longitude = 51.41; time = System.currentTimeMillis()
        })
    }

    @Test
    fun withoutLocationPermissionTheMyLocationButtonAsksOnceThenOpensTheSettings() {
        standAtVanak()
        AppLaunch.signIn()
        shadowOf(AppLaunch.context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/parkings"))
        AppLaunch.settle(rule, 4000)
        AppLaunch.tap(rule, "later")
        AppLaunch.shows(rule, "no_parkings_in_area")
        val myLocation = { rule.onAllNodes(hasClickAction(), true)[2].performClick(); AppLaunch.settle(rule, 2000) }
        myLocation()
        scenario.onActivity { activity ->
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        AppLaunch.settle(rule, 3000)
        // A denial loads nothing; asked again, the button sends the user to the app's settings.
        assertTrue("no_parkings_in_area" in AppLaunch.screenTexts(rule))
        myLocation()
        val settings = shadowOf(AppLaunch.context as Application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        scenario.close()
    }

    @Test
    fun theParkingsLinkListsTheParkingsAroundTheDeviceAndFindsOthersByName() {
        standAtVanak()
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/parkings"))
        AppLaunch.settle(rule, 12000)
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.containsAll(listOf("پارکینگ ونک", "پارکینگ شهرداری آرژانتین")))
        // Tajrish lies 5 km away, outside every search radius.
        assertFalse(texts.toString(), "پارکینگ طبقاتی تجریش" in texts)
        // The sheet counts the three parkings in the area.
        assertTrue(texts.toString(), texts.any { "parkings_count_in_area 3" in it })
        // Search by name finds it all the same; a name that matches none says so.
        rule.onAllNodes(hasClickAction(), true)[1].performClick()
        AppLaunch.settle(rule, 1000)
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("تجریش")
        AppLaunch.shows(rule, "پارکینگ طبقاتی تجریش")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("فرودگاه")
        AppLaunch.shows(rule, "parking_search_no_results")
        scenario.close()
    }

    @Test
    fun theParkingLinkOpensItsDetailWithDirectionsToItsEntranceAndItsShareLink() {
        standAtVanak()
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/parking/p1"))
        // Its detail: name, status, free spaces, score, address and opening hours (7 to 23).
        AppLaunch.shows(rule, "پارکینگ ونک", "Open", "35 available", "4.5", "میدان ونک", "7 AM to 11 PM")
        // The map's round buttons: back and search at the top, then Directions above my-location and layers.
        rule.onAllNodes(hasClickAction(), true)[2].performClick()
        AppLaunch.settle(rule, 1000)
        val started = shadowOf(AppLaunch.context as Application)
        // A chooser over a geo: pin at the entrance, labelled with the parking's name.
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        assertEquals("geo:0,0?q=35.7578,51.4098(${Uri.encode("پارکینگ ونک")})",
            chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.dataString)
        // With a parking selected the search button shares it: its link goes to the share sheet.
        rule.onAllNodes(hasClickAction(), true)[1].performClick()
        AppLaunch.settle(rule, 1000)
        val share = started.nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertTrue(share?.getStringExtra(Intent.EXTRA_TEXT).toString(),
            share?.getStringExtra(Intent.EXTRA_TEXT)?.contains("https://my.spotly.example/parking/p1") == true)
        scenario.close()
    }

    @Test
    fun theArrivalNotificationsTapOpensTheGuidanceAndRecordsTheParking() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        // What ParkingArrivalReminderWorker's notification opens.
        val tap = AppLaunch.intent().putExtra("open_parking_location_debug", true).putExtra("parking_id", "p1")
        val scenario = AppLaunch.launch(tap)
        AppLaunch.settle(rule, 10000)
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "وضعیت فعلی موقعیت" in texts)
        assertEquals(setOf("p1"), AppPreferences(AppLaunch.context).prefs.getStringSet("opened_parking_guidance_ids", null))
        scenario.close()
    }
}
