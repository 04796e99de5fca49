package ir.ralbeto.app.ui.features.dashboard

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.device.CameraDevice
import standin.str

/** From MainActivity, signed in: the dashboard's slides and tiles, a disabled tile's banner, the help sheet's support number, the QR overlay (its camera permission content first; a filmed QR code of a group link opens the group), a tile's route. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DashboardStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theDashboardShowsItsTilesAndRoutesThem() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/dashboard"))
        AppLaunch.settle(rule, 12000)
        var texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.containsAll(listOf("[به اپلیکیشن خوش آمدید]", "شارژ کیف پول", "پارکینگ", "جدید", "گروه‌ها", "شارژ خودرو")))

        // The disabled tile shows its banner (the clock is held, so the bar is read before its countdown hides it).
        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("شارژ خودرو").performClick()
        rule.mainClock.advanceTimeBy(600)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "This service is currently unavailable." in texts)
        rule.mainClock.autoAdvance = true

        // The help sheet calls the support number of the config.
        rule.onNodeWithContentDescription("cd_help").performClick()
        AppLaunch.settle(rule, 1500)
        rule.onNodeWithText("Call").performClick()
        val dial = shadowOf(AppLaunch.context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:02100000000", dial.dataString)
        AppLaunch.settle(rule, 1500)

        // Pulling the QR handle without the camera permission opens the overlay's permission content;
        // once the system dialog grants it, the scanner shows.
        shadowOf(AppLaunch.context as Application).denyPermissions(Manifest.permission.CAMERA)
        rule.onNodeWithContentDescription("Open QR code scanner").performTouchInput { swipeDown(startY = top, endY = top + 600f, durationMillis = 600) }
        AppLaunch.settle(rule, 2000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "Camera access is required to scan QR codes." in texts && "Scan QR Code" !in texts)
        shadowOf(AppLaunch.context as Application).grantPermissions(Manifest.permission.CAMERA)
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        AppLaunch.settle(rule, 2000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "Scan QR Code" in texts)
        // The camera films a frame without a code: nothing opens. Then a QR code of a group's link: the group opens.
        CameraDevice.film(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.WHITE) })
        AppLaunch.settle(rule, 1500)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "Scan QR Code" in texts)
        val group = AppLaunch.server.table("groups").first().str("id")
        CameraDevice.film(qrCode("https://my.citylot.example/joinGroup/join/$group"))
        AppLaunch.shows(rule, "کارکنان مجتمع ونک", "Group ID: $group")
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "Scan QR Code" !in texts)
        scenario.onActivity { (it as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        AppLaunch.settle(rule, 2000)

        // The groups tile opens my groups.
        rule.onNodeWithContentDescription("گروه‌ها").performClick()
        AppLaunch.settle(rule, 4000)
        texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), "کارکنان مجتمع ونک" in texts)
        scenario.close()
    }

    @Test
    fun aCodeFilmedWhileTheScannerClosesOpensNothing() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/dashboard"))
        AppLaunch.settle(rule, 12000)
        rule.onNodeWithContentDescription("Open QR code scanner").performTouchInput { swipeDown(startY = top, endY = top + 600f, durationMillis = 600) }
        AppLaunch.settle(rule, 2000)
        assertTrue(AppLaunch.screenTexts(rule).toString(), "Scan QR Code" in AppLaunch.screenTexts(rule))
        // Closed, the scanner slides out for 460 ms; a group's code the camera films meanwhile is not opened.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("Close").performClick()
        rule.mainClock.advanceTimeBy(100)
        val group = AppLaunch.server.table("groups").first().str("id")
        CameraDevice.film(qrCode("https://my.citylot.example/joinGroup/join/$group"))
        shadowOf(Looper.getMainLooper()).idle()
        rule.mainClock.advanceTimeBy(100)
        rule.mainClock.autoAdvance = true
        AppLaunch.settle(rule, 3000)
        val texts = AppLaunch.screenTexts(rule)
        assertTrue(texts.toString(), texts.none { it.contains("Group ID") } && "Scan QR Code" !in texts && "[شارژ خودرو]" in texts)
        scenario.close()
    }

    @Test
    fun theLastTilesScrollClearOfTheBottomBar() {
        AppLaunch.signIn()
        AppLaunch.grantPermissions()
        val scenario = AppLaunch.launch(AppLaunch.intent("https://my.citylot.example/dashboard"))
        AppLaunch.settle(rule, 12000)
        // Scrolled to its end, the dashboard's last row of tiles stands above the floating bottom bar.
        rule.onNode(hasScrollAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasAnyDescendant(hasContentDescription("شارژ خودرو")))
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 10_000f) }
        AppLaunch.settle(rule, 1000)
        val tile = rule.onAllNodes(hasText("شارژ خودرو"), useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot
        val bar = rule.onAllNodes(hasContentDescription("Dashboard"), useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot
        assertTrue("tile $tile, bar $bar", tile.bottom <= bar.top)
        scenario.close()
    }

    /** A QR code of [text] as a camera films it: black modules on white. */
    private fun qrCode(text: String): Bitmap {
        val modules = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val pixels = IntArray(300 * 300) { if (modules[it % 300, it / 300]) android.graphics.Color.BLACK else android.graphics.Color.WHITE }
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888)
    }
}
