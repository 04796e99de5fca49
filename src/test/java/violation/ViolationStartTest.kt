/*
 * Drives the operator side of the app: each test starts from a reset server, cleared DataStore
 * settings and a network that reports internet, then signedIn registers the device and logs in
 * before the test taps through to car search, camera scan, violation report or car traffic. Camera
 * and plate reading go through CameraDevice and PlateRecognizer, whose static fields the tests set
 * and clear around each scan. A result another app would return is delivered by answer, which
 * finds the pending request inside the ActivityResultRegistry by reflection; toasts and the
 * server's tables confirm what the screens sent.
 */
package violation

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import app.data.settings.dataStore
import camera.PlateRecognizer
import ir.ralbeto.app.AppLaunch
import ir.ralbeto.app.AppTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.device.CameraDevice
import standin.with

/** The operator's car search, camera scan and violation report, opened from MainActivity with operator=true. */
@RunWith(AppTestRunner::class)
class ViolationStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun newDevice() {
        AppLaunch.server.reset()
        // The stored settings are cleared so each test's signedIn meets the activation form again.
        runBlocking { AppLaunch.context.dataStore.edit { it.clear() } }
        val network = AppLaunch.context.getSystemService(ConnectivityManager::class.java)!!
        // The active network reports internet; cameraScanLocksWhileOffline later swaps in
        // capabilities without it.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
        AppLaunch.grantPermissions()
    }

    private fun type(label: String, text: String) {
        // The field is found by its label, which must be on screen first; clearing keeps a
        // prefilled value from being appended to.
        AppLaunch.shows(rule, label)
        rule.onNodeWithText(label).performTextClearance()
        rule.onNodeWithText(label).performTextInput(text)
    }

    /** Answers the activity's pending launch of [contract] with RESULT_OK, as the other app would. */
    private fun answer(activity: ComponentActivity, contract: Class<*>) {
        // keyToCallback maps each registered key to a holder whose contract field is read; the
        // first key whose contract is an instance of the given class is taken, its request code
        // looked up in keyToRc, and dispatchResult delivers RESULT_OK with an empty Intent.
        val registry = activity.activityResultRegistry
        // Reads a non-public field by name, made accessible first.
        fun field(type: Class<*>, owner: Any, name: String) = type.getDeclaredField(name).also { it.isAccessible = true }.get(owner)
        val callbacks = field(ActivityResultRegistry::class.java, registry, "keyToCallback") as Map<*, *>
        // first throws if no launcher with that contract is registered.
        val key = callbacks.entries.first { contract.isInstance(field(it.value!!.javaClass, it.value!!, "contract")) }.key
        registry.dispatchResult((field(ActivityResultRegistry::class.java, registry, "keyToRc") as Map<*, *>)[key] as Int, Activity.RESULT_OK, Intent())
    }

    /** Registers the device and signs the operator in. */
    private fun signedIn(): ActivityScenario<Activity> {
        val scenario = AppLaunch.launch(AppLaunch.intent(extras = mapOf("operator" to "true")))
        // The activation form (device id and code) comes first, then the login form; type waits
        // for each label before typing.
        AppLaunch.settle(rule, 3000)
        type("شناسه دستگاه", "752152")
        type("کد فعالسازی", "1234")
        AppLaunch.tap(rule, "فعالسازی")
        type("نام کاربری", "operator")
        type("رمز عبور", "1234")
        AppLaunch.tap(rule, "ورود")
        return scenario
    }

    /** Opens the fee screen of the gate's car. */
    private fun feeScreen(): ActivityScenario<Activity> = signedIn().also { AppLaunch.tap(rule, "پرداخت هزینه") }

    private fun scrollAndTap(text: String, index: Int = 0) {
        // useUnmergedTree finds text inside merged buttons; performScrollTo brings a node below
        // the fold into view before the click.
        rule.onAllNodes(hasText(text), useUnmergedTree = true)[index].performScrollTo().performClick()
        AppLaunch.settle(rule, 2000)
    }

    @Test
    fun violationReportOfTheFeeScreensCarNeedsAPhotoThenIsSent() {
        val scenario = feeScreen()
        // The fee screen's car action opens the report with the car's plate.
        scrollAndTap("ثبت تخلف")
        AppLaunch.shows(rule, "گزارش تخلف", "نوع تخلف را انتخاب کنید")
        AppLaunch.tap(rule, "نوع تخلف را انتخاب کنید")
        // Picking a type shows its fine, here 100,000.
        AppLaunch.tap(rule, "پارک دوبل")
        AppLaunch.shows(rule, "100,000")
        AppLaunch.tap(rule, "ثبت گزارش")
        // Sending with no photo fails the form check, which shows as a toast.
        assertEquals("لطفاً موارد مشخص شده را اصلاح کنید", ShadowToast.getTextOfLatestToast())
        // The camera stand-in: the camera app answers the capture with a photo in the given file.
        scrollAndTap("پیوست تصویر", 1)
        scenario.onActivity { activity ->
            val capture = shadowOf(activity).nextStartedActivity
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
            // EXTRA_OUTPUT is where the app expects the photo; an 8 by 8 JPEG is written there
            // before the result is answered.
            val uri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            activity.contentResolver.openOutputStream(uri)!!.use {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
            }
            answer(activity as ComponentActivity, ActivityResultContracts.TakePicture::class.java)
        }
        AppLaunch.settle(rule, 1000)
        AppLaunch.shows(rule, "پیوست تصویر جریمه")
        AppLaunch.tap(rule, "ثبت گزارش")
        AppLaunch.shows(rule, "تایید ثبت تخلف")
        AppLaunch.tap(rule, "بله، ثبت کن")
        AppLaunch.settle(rule, 2000)
        assertEquals("گزارش تخلف ثبت شد", ShadowToast.getTextOfLatestToast())
        // Exactly one report reached the server.
        assertEquals(1, AppLaunch.server.table("violationReports").size)
        scenario.close()
    }

    @Test
    fun violationReportRetryAfterAServerErrorLoadsTheTypes() {
        val scenario = feeScreen()
        // The original document is kept to restore it after the failure.
        val legacy = AppLaunch.server.docs.getValue("legacy")
        // A type the stand-in can't read fails its answer with 500, which shows the server error screen.
        AppLaunch.server.docs["legacy"] = legacy.with("violationTypes" to listOf("broken"))
        scrollAndTap("ثبت تخلف")
        AppLaunch.shows(rule, "تلاش مجدد")
        // Restored before the retry, so the retry's load succeeds and lists the types.
        AppLaunch.server.docs["legacy"] = legacy
        AppLaunch.tap(rule, "تلاش مجدد")
        AppLaunch.shows(rule, "گزارش تخلف", "نوع تخلف را انتخاب کنید")
        AppLaunch.tap(rule, "نوع تخلف را انتخاب کنید")
        AppLaunch.shows(rule, "پارک دوبل")
        scenario.close()
    }

    @Test
    fun carSearchByPlateThenByOwnerShowsTheCarsInformationCard() {
        val scenario = signedIn()
        rule.onNodeWithText("خدمات").performClick()
        AppLaunch.settle(rule, 3000)
        rule.onNodeWithText("استعلام پلاک").performClick()
        AppLaunch.settle(rule, 3000)
        AppLaunch.shows(rule, "جستجو خودرو")
        // The collection is read again on each index; indexes 0 to 2 are the plate's number parts.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("12")
        AppLaunch.tap(rule, "جستجو")
        // With only the first part filled, the search reports an incomplete plate.
        AppLaunch.shows(rule, "پلاک ناقص است. لطفا شماره‌ها را کامل کنید.")
        fields[1].performTextInput("345")
        fields[2].performTextInput("11")
        AppLaunch.tap(rule, "جستجو")
        AppLaunch.shows(rule, "خودرویی یافت نشد")
        // Tapping the shown letter and then ب sets the plate's letter, making 12-ب-345-11, which
        // the server knows.
        AppLaunch.tap(rule, "الف")
        AppLaunch.tap(rule, "ب")
        AppLaunch.tap(rule, "جستجو")
        AppLaunch.shows(rule, "اطلاعات خودرو", "سال ساخت:", "۱۴۰۰", "علی احمدی", "کوپن‌های خودرو", "registered")
        // By owner: the national code and mobile send a code to the owner; the code submits the car information
        // request, whose cars are offered to pick from.
        AppLaunch.tap(rule, "بازگشت")
        rule.onNodeWithText("مالک").performClick()
        AppLaunch.settle(rule, 2000)
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("0087654321")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("09120000002")
        AppLaunch.tap(rule, "ارسال")
        AppLaunch.shows(rule, "رمز ارسال شده را وارد نمایید")
        val code = AppLaunch.server.lastOtp("09120000002")!!
        // Any code but the real one: 22222 when the real code is 11111, else 11111, so the first
        // try is always wrong.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(if (code == "11111") "22222" else "11111")
        // The submit button is matched as a clickable node whose text is empty.
        rule.onAllNodes(hasText("") and hasClickAction())[0].performClick()
        AppLaunch.shows(rule, "کد اشتباه است")
        rule.onAllNodes(hasSetTextAction())[0].performTextClearance()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(code)
        rule.onAllNodes(hasText("") and hasClickAction())[0].performClick()
        AppLaunch.shows(rule, "۶۷ - ۹۱۲ - ۳۳")
        AppLaunch.tap(rule, "۶۷ - ۹۱۲ - ۳۳")
        AppLaunch.shows(rule, "اطلاعات خودرو", "۱۴۰۲", "سارا رضایی")
        scenario.close()
    }

    /** Opens the camera from the plate search's camera button. */
    private fun plateSearchCamera(): ActivityScenario<Activity> = signedIn().also {
        rule.onNodeWithText("خدمات").performClick()
        AppLaunch.settle(rule, 3000)
        rule.onNodeWithText("استعلام پلاک").performClick()
        AppLaunch.settle(rule, 3000)
        // The camera button is found by content description, and the camera screen then shows the
        // same words as text.
        rule.onNodeWithContentDescription("تصویر پلاک").performClick()
        AppLaunch.shows(rule, "تصویر پلاک", "در حال جستجوی پلاک...")
    }

    @Test
    fun cameraScanOfThePlateSearchFillsTheFormWithThePlateRead() {
        val scenario = plateSearchCamera()
        rule.onNodeWithContentDescription("Flash").performClick()
        AppLaunch.settle(rule, 1000)
        // The Flash button turned the torch on.
        assertTrue(CameraDevice.torch)
        // The recognizer stand-in reads this plate from the filmed frame.
        PlateRecognizer.plate = "12-ب-345-11"
        // finally clears the plate so a failed assertion does not leave it set for later tests.
        try {
            CameraDevice.film(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))
            // The form opens with the plate read, its third part showing 345.
            AppLaunch.shows(rule, "جستجو خودرو", "345")
            AppLaunch.tap(rule, "جستجو")
            AppLaunch.shows(rule, "اطلاعات خودرو", "علی احمدی")
        } finally {
            PlateRecognizer.plate = null
        }
        scenario.close()
    }

    @Test
    fun cameraScanLocksWhileOffline() {
        val scenario = plateSearchCamera()
        val network = AppLaunch.context.getSystemService(ConnectivityManager::class.java)!!
        // First the capabilities lose internet, then every registered callback is told the network
        // is lost.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        shadowOf(network).networkCallbacks.forEach { it.onLost(network.activeNetwork!!) }
        AppLaunch.shows(rule, "ارتباط با اینترنت قطع است")
        // A frame filmed while offline is not read: the camera stays open.
        PlateRecognizer.plate = "12-ب-345-11"
        try {
            CameraDevice.film(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))
            AppLaunch.settle(rule, 2000)
            // Two seconds after the frame the search form has still not opened.
            assertTrue(AppLaunch.screenTexts(rule).toString(), "جستجو خودرو" !in AppLaunch.screenTexts(rule))
        } finally {
            PlateRecognizer.plate = null
        }
        scenario.close()
    }

    @Test
    fun carTrafficOfTheFeeScreensCarListsItsEntriesAndExits() {
        val scenario = feeScreen()
        scrollAndTap("تردد خودرو")
        AppLaunch.shows(rule, "تردد ها", "ورودی شمالی", "۱۲ ب ۳۴۵ ۱۱")
        scenario.close()
    }
}
