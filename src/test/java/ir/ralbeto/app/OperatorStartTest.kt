/*
 * Runs the operator screens end to end: MainActivity is launched with the extra operator=true
 * against the server shared through AppLaunch. Before each test, newDevice clears the DataStore
 * and gives Robolectric's active network internet. startAndRegister activates the device, and
 * signIn logs in on the form that follows, so most tests call them in that order. Many tests reset
 * the server first, and some edit its documents or tables before launching, because the screens
 * read them on start. Results are checked through screen texts, toasts, started intents, server
 * tables and stored preferences.
 */
package ir.ralbeto.app

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ActivityScenario
import app.data.settings.dataStore
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.long
import standin.str
import standin.with

/** The older operator screens, opened from MainActivity with the extra operator=true, against the stand-in server. */
@RunWith(AppTestRunner::class)
class OperatorStartTest {
    /**
     * The rule is empty because ActivityScenario starts the activity; the rule only finds and
     * drives that activity's Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Reads the screen anew on every call, so each assertion sees the screen as it is at that
     * moment.
     */
    private fun texts() = AppLaunch.screenTexts(rule)

    /**
     * Each test starts on a new device with internet (the operator session store outlives an
     * activity in this JVM; Robolectric's network has no capabilities until given some).
     */
    @Before
    fun newDevice() {
        // Clearing the DataStore drops the operator session, which would otherwise carry a login
        // over into the next test.
        runBlocking { AppLaunch.context.dataStore.edit { it.clear() } }
        val network = AppLaunch.context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capability is set on the active network, so the app's connectivity checks see
        // internet.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
    }

    /**
     * Asserting first makes a missing field fail with the current screen texts. Clearing first
     * makes a second call replace the text, which the retyped activation code relies on.
     */
    private fun type(label: String, text: String) {
        assertTrue("no $label on ${texts()}", rule.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText(label).performTextClearance()
        rule.onNodeWithText(label).performTextInput(text)
    }

    /** Starts the operator screens on a new device, which is registered first; the login screen follows. */
    private fun startAndRegister(): ActivityScenario<Activity> {
        // The activation form's fields are found by their labels; a successful activation leads on
        // to the login form.
        val scenario = AppLaunch.launch(AppLaunch.intent(extras = mapOf("operator" to "true")))
        AppLaunch.settle(rule, 3000)
        type("شناسه دستگاه", "752152")
        type("کد فعالسازی", "1234")
        rule.onNodeWithText("فعالسازی").performClick()
        AppLaunch.settle(rule, 4000)
        return scenario
    }

    private fun signIn(password: String) {
        type("نام کاربری", "operator")
        type("رمز عبور", password)
        rule.onNodeWithText("ورود").performClick()
        // The four seconds cover the server call and the move to the next screen.
        AppLaunch.settle(rule, 4000)
    }

    @Test
    fun deviceRegistrationThenSignInAndAWrongPasswordShowsTheServersMessage() {
        AppLaunch.launch(AppLaunch.intent(extras = mapOf("operator" to "true")))
        AppLaunch.settle(rule, 3000)
        type("شناسه دستگاه", "752152")
        // The server refuses this code, so its error message must appear on the form.
        type("کد فعالسازی", "9999")
        rule.onNodeWithText("فعالسازی").performClick()
        AppLaunch.settle(rule, 3000)
        assertTrue(texts().toString(), texts().contains("شناسه یا رمز دستگاه اشتباه است"))
        // The code is typed again on the same form; the clearance in type() replaces the wrong
        // one.
        type("کد فعالسازی", "1234")
        rule.onNodeWithText("فعالسازی").performClick()
        AppLaunch.settle(rule, 4000)
        // The wrong password comes first: the login form stays and shows the server's message.
        signIn("0000")
        assertTrue(texts().toString(), texts().contains("نام کاربری یا رمز عبور اشتباه است"))
        signIn("1234")
        // This home-screen text shows only after a successful sign-in.
        assertTrue(texts().toString(), texts().contains("مجتمع ونک"))
    }

    @Test
    fun signInByACodeToTheMobileAndAShortNumberShowsTheFormsMessage() {
        // AppLaunch keeps one server for the whole JVM, so reset drops what earlier tests left on
        // it, such as issued codes and edited tables.
        AppLaunch.server.reset()
        startAndRegister()
        AppLaunch.tap(rule, "رمز یکبار مصرف")
        // The number is too short, so the form rejects it, which the assertion below checks
        // through the form's message.
        type("شماره موبایل", "0935")
        AppLaunch.tap(rule, "ارسال کد")
        assertTrue(texts().toString(), texts().contains("شماره موبایل نامعتبر است"))
        type("شماره موبایل", "09350000001")
        AppLaunch.tap(rule, "ارسال کد")
        // lastOtp returns the code the server issued to that number; the !! fails the test if no
        // code was sent.
        type("کد تایید", AppLaunch.server.lastOtp("09350000001")!!)
        rule.onNodeWithText("تایید").performClick()
        AppLaunch.settle(rule, 4000)
        assertTrue(texts().toString(), texts().contains("مجتمع ونک"))
    }

    @Test
    fun aMobileTypedInPersianDigitsGetsACode() {
        AppLaunch.server.reset()
        startAndRegister()
        AppLaunch.tap(rule, "رمز یکبار مصرف")
        // The number is typed in Persian digits; the code field appearing shows that they were
        // accepted as a valid number.
        type("شماره موبایل", "۰۹۳۵۰۰۰۰۰۰۱")
        AppLaunch.tap(rule, "ارسال کد")
        assertTrue(texts().toString(), texts().contains("کد تایید"))
    }

    @Test
    fun aStoredUnregisteredTokenLeadsToTheRegistration() {
        runBlocking {
            // Stores a token the server does not know as registered, with the logged-in flag set,
            // as an earlier session would leave them.
            AppLaunch.context.dataStore.edit { it[stringPreferencesKey("access_token")] = "unregistered"; it[booleanPreferencesKey("is_logged_in")] = true }
        }
        AppLaunch.launch(AppLaunch.intent(extras = mapOf("operator" to "true")))
        AppLaunch.settle(rule, 6000)
        // The activation button, not the home screen, must be showing.
        assertTrue(texts().toString(), texts().contains("فعالسازی") && !texts().contains("مجتمع ونک"))
    }

    @Test
    fun theBiometricUnlockGoesHomeOnceTheFingerIsRecognised() {
        AppLaunch.server.reset()
        startAndRegister()
        signIn("1234")
        // The option is scrolled into view before it is clicked.
        rule.onNodeWithText("ورود با اثر انگشت").performScrollTo().performClick()
        AppLaunch.tap(rule, "Login")
        // The prompt's first attempt fails, which must raise the toast checked below.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        AppLaunch.settle(rule, 1000)
        assertEquals("اثر انگشت شناخته نشد", ShadowToast.getTextOfLatestToast())
        // The next attempt succeeds; afterwards home shows and the Login text is gone.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppLaunch.settle(rule, 3000)
        assertTrue(texts().toString(), texts().contains("مجتمع ونک") && !texts().contains("Login"))
    }

    @Test
    fun aTileNamingAPhoneNumberOpensTheDialer() {
        AppLaunch.server.reset()
        val legacy = AppLaunch.server.docs.getValue("legacy")
        val init = legacy["init"] as JsonObject
        // Only the tile whose destination is notifications_screen gets a phone number as its
        // destination; the other tiles are kept as they are.
        val tiles = (init["tileMenu"] as JsonArray).map { it as JsonObject }
            .map { if (it.str("destination") == "notifications_screen") it.with("destination" to "02188776655") else it }
        // The document is written before launch because the init document is read on start.
        AppLaunch.server.docs["legacy"] = legacy.with("init" to init.with("tileMenu" to tiles))
        val scenario = startAndRegister()
        signIn("1234")
        rule.onNodeWithText("اعلانات").performScrollTo().performClick()
        scenario.onActivity {
            val intent = shadowOf(it).nextStartedActivity
            // Comparing a pair checks the action and the data in one assertion.
            assertEquals(Intent.ACTION_DIAL to "tel:02188776655", intent.action to intent.dataString)
        }
    }

    @Test
    fun homeShowsTheComplexTilesAndTheLiveTrafficCards() {
        AppLaunch.server.reset()
        val scenario = startAndRegister()
        signIn("1234")
        // Home lists the complex name, the services tile and the two live traffic cards.
        assertTrue(texts().toString(), texts().containsAll(listOf("مجتمع ونک", "خدمات", "ورودی شمالی", "خروجی جنوبی")))
        // A tile whose destination names a route opens it: the notifications list.
        rule.onNodeWithText("اعلانات").performScrollTo().performClick()
        AppLaunch.settle(rule, 3000)
        AppLaunch.shows(rule, "خروج از پارک", "کیف پول شما با موفقیت شارژ شد.")
        // Back goes through the dispatcher, as a system back press would, to return from the
        // notifications list.
        scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        AppLaunch.settle(rule, 2000)
        // Publishing traffic t1 as paid must remove its card without a reload, leaving only the
        // other card's text for the check below.
        AppLaunch.server.traffic!!.publish("t1", "paid")
        AppLaunch.settle(rule, 2000)
        assertEquals(listOf("خروجی جنوبی"), texts().filter { it == "ورودی شمالی" || it == "خروجی جنوبی" })
        // The side menu leads to the services page.
        rule.onNodeWithContentDescription("منو").performClick()
        AppLaunch.settle(rule, 2000)
        rule.onNodeWithText("تنظیمات").performClick()
        AppLaunch.settle(rule, 3000)
        // The settings entry opens the services page with its service texts.
        assertTrue(texts().toString(), texts().containsAll(listOf("سرویس ها", "استعلام پلاک", "ثبت تخلف")))
        rule.onNodeWithText("پشتیبانی").performClick()
        AppLaunch.settle(rule, 2000)
        // The support page shows its about and contact texts.
        assertTrue(texts().toString(), texts().containsAll(listOf("درباره ما", "شماره تماس جهت پشتیبانی")))
    }

    @Test
    fun theSupportScreensContactCardDialsTheSupportNumber() {
        AppLaunch.server.reset()
        val scenario = startAndRegister()
        signIn("1234")
        rule.onNodeWithText("خدمات").performClick()
        AppLaunch.settle(rule, 3000)
        rule.onNodeWithText("پشتیبانی").performScrollTo().performClick()
        AppLaunch.settle(rule, 2000)
        rule.onNodeWithText("شماره تماس جهت پشتیبانی").performClick()
        scenario.onActivity {
            val intent = shadowOf(it).nextStartedActivity
            // The number dialed is the support number the server provides.
            assertEquals(Intent.ACTION_DIAL to "tel:02100000000", intent.action to intent.dataString)
        }
    }

    @Test
    fun aTrafficCardsFeeButtonShowsTheCalculatedFeeAndAPaidCarGetsTheServersError() {
        AppLaunch.server.reset()
        startAndRegister()
        signIn("1234")
        AppLaunch.tap(rule, "پرداخت هزینه")
        // The fee screen for the gate's car lists the price, the entry time, the payment methods
        // and an active discount.
        AppLaunch.shows(rule, "پرداخت هزینه پارکینگ", "30,000 تومان", "زمان ورود :", "نقدی", "کارتخوان", "تخفیف 60 تومانی", "فعال")
        // Once the gate's car has paid, the server has no fee to collect for it.
        val traffic = AppLaunch.server.table("traffic")
        // Map plus replaces only the status key of the first traffic row, so the server now has
        // that car as paid.
        traffic[0] = JsonObject(traffic[0] + mapOf("status" to JsonPrimitive("paid")))
        rule.onNodeWithContentDescription("Back").performClick()
        AppLaunch.settle(rule, 2000)
        AppLaunch.tap(rule, "پرداخت هزینه")
        // The second fee request gets the server's error, which is shown as a toast.
        assertEquals("ترددی برای پرداخت یافت نشد", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTrafficCardsWalletButtonHandsTheCarsPlateToTheTopUp() {
        AppLaunch.server.reset()
        // The gate's car is one the server knows no owner of, so the top-up asks for the customer's mobile.
        val traffic = AppLaunch.server.table("traffic")
        // The row keeps its other fields but gets an unknown car and a plate of 33, 5, 444 and 55.
        traffic[0] = JsonObject(traffic[0] + mapOf("car" to JsonPrimitive("none"),
            "carPlate" to JsonObject(mapOf("fd" to JsonPrimitive(33), "char" to JsonPrimitive(5), "sd" to JsonPrimitive(444), "city" to JsonPrimitive(55)))))
        startAndRegister()
        signIn("1234")
        AppLaunch.tap(rule, "شارژ کیف پول")
        AppLaunch.shows(rule, "لطفا روش افزایش اعتبار را انتخاب کنید", "نقدی")
        // The first text field of the top-up form takes the customer's mobile.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("09120000002")
        AppLaunch.tap(rule, "نقدی")
        AppLaunch.tap(rule, "تایید تسویه")
        AppLaunch.tap(rule, "انجام")
        // The deposit names the card's car (33 ج 444 55), so the server settles that car's waiting traffic.
        assertEquals("paid", AppLaunch.server.table("traffic").first { it.str("_id") == "t1" }.str("status"))
    }

    @Test
    fun servicesAddCreditTopsUpACustomersWalletInCash() {
        AppLaunch.server.reset()
        startAndRegister()
        signIn("1234")
        rule.onNodeWithText("خدمات").performClick()
        AppLaunch.settle(rule, 3000)
        AppLaunch.tap(rule, "افزایش اعتبار")
        AppLaunch.shows(rule, "لطفا روش افزایش اعتبار را انتخاب کنید", "درگاه پرداخت", "کارتخوان", "نقدی")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("09120000001")
        AppLaunch.tap(rule, "نقدی")
        // A suggested price fills the amount (50,000 toman); cash asks for a confirmation first.
        rule.onAllNodes(hasText("۵۰,۰۰۰"), useUnmergedTree = true)[0].performScrollTo().performClick()
        // Confirms the cash settlement and then finishes it.
        AppLaunch.tap(rule, "تایید تسویه")
        AppLaunch.tap(rule, "انجام")
        // The screen shows a tenth of the stored balance: 750000 stored appears here as ۷۵,۰۰۰.
        AppLaunch.shows(rule, "کیف پول کاربر در حال حاضر مقدار ۷۵,۰۰۰ تومان اعتبار دارد")
        // After reset the balance is 250000, as the next test shows. The 50,000 chosen on screen
        // adds 500000, giving 750000.
        assertEquals(750000L, AppLaunch.server.table("wallets").first { it.str("user") == "u1" }.long("balance"))
    }

    @Test
    fun aTerminalDepositKeptBeforeSignInIsSentAfterIt() {
        AppLaunch.server.reset()
        val key = stringPreferencesKey("pending_wallet_deposit")
        // What the top-up stores for a card terminal's payment (WalletViewModel.submitPosPayment).
        runBlocking { AppLaunch.context.dataStore.edit { it[key] = """{"id":"d1","method":"pos.parkit","createdAt":0,"retryAfterLogin":true,""" +
            """"request":{"amount":100000,"mobile":"09120000001","src":"pos.parkit","rrn":"77"}}""" } }
        startAndRegister()
        // Registration alone does not send it, so the balance is still the value after reset.
        assertEquals(250000L, AppLaunch.server.table("wallets").first { it.str("user") == "u1" }.long("balance"))
        signIn("1234")
        // After the sign-in, 100000 is added: 250000 + 100000 = 350000.
        assertEquals(350000L, AppLaunch.server.table("wallets").first { it.str("user") == "u1" }.long("balance"))
        // The key is removed once the server has taken the deposit.
        assertNull(runBlocking { AppLaunch.context.dataStore.data.first()[key] })
    }

    @Test
    fun voucherInquiryFromTheServicesPageShowsTheVoucherOrTheServersError() {
        startAndRegister()
        signIn("1234")
        rule.onNodeWithText("خدمات").performClick()
        AppLaunch.settle(rule, 3000)
        rule.onNodeWithText("استعلام تخفیف").performClick()
        AppLaunch.settle(rule, 3000)
        rule.onNodeWithText("جستجو تخفیف").performClick()
        AppLaunch.settle(rule, 500)
        // An empty search is refused by the form itself.
        assertTrue(texts().toString(), texts().contains("لطفاً شناسه تخفیف را وارد کنید"))
        type("شناسه تخفیف", "NOPE")
        rule.onNodeWithText("جستجو تخفیف").performClick()
        AppLaunch.settle(rule, 3000)
        // An unknown voucher id gets the server's error message.
        assertTrue(texts().toString(), texts().contains("کوپن معتبر نیست"))
        type("شناسه تخفیف", "VCH-1")
        rule.onNodeWithText("جستجو تخفیف").performClick()
        AppLaunch.settle(rule, 3000)
        // A known id shows the voucher's details.
        assertTrue(texts().toString(), texts().contains("نام فروشگاه :"))
    }

    @Test
    fun aRequestRefusedForAnExpiredOperatorTokenKeepsTheSessionAndThePreferences() {
        AppLaunch.server.reset()
        // The session is saved before launch, so the operator screens open on home without a
        // sign-in.
        AppLaunch.signInOperator()
        val app = (AppLaunch.context as MainApplication).generatedComponent() as ApplicationComponentImpl
        val preferences = app.appPreferencesProvider.get() as AppPreferences
        // A favorite is stored now so the test can check later that the refused request leaves the
        // preferences as they were.
        preferences.prefs.edit().putStringSet("favorite_parking_ids", setOf("p1")).apply()
        val scenario = AppLaunch.launch(AppLaunch.intent(extras = mapOf("operator" to "true")))
        AppLaunch.settle(rule, 4000)
        rule.onNodeWithText("خدمات").performClick()
        AppLaunch.settle(rule, 3000)
        rule.onNodeWithText("استعلام تخفیف").performClick()
        AppLaunch.settle(rule, 3000)
        // The operator has no driver's session (no refresh token to renew with): the server's 401 is the answer.
        AppLaunch.server.expireAccessTokens()
        type("شناسه تخفیف", "VCH-1")
        rule.onNodeWithText("جستجو تخفیف").performClick()
        AppLaunch.settle(rule, 3000)
        // The favorite is still there, so the 401 did not clear the preferences.
        assertEquals(setOf("p1"), preferences.getFavoriteParkingIds())
        // No session-expired event is pending, so the driver's session handling did not react to
        // the 401.
        assertNull((app.authSessionManagerProvider.get() as AuthSessionManager).pendingExpiredEvent.value)
        // The activity is not finishing.
        scenario.onActivity { assertTrue("the activity was restarted", !it.isFinishing) }
        assertTrue(texts().toString(), texts().contains("شناسه تخفیف"))
        // The logged-in flag stays true in the DataStore.
        assertEquals(true, runBlocking { AppLaunch.context.dataStore.data.first()[booleanPreferencesKey("is_logged_in")] })
    }

    @Test
    fun historyTileListsTheWeeksTrafficOfTheParking() {
        AppLaunch.server.reset()
        startAndRegister()
        signIn("1234")
        rule.onNodeWithText("تاریخچه تردد").performClick()
        AppLaunch.settle(rule, 3000)
        // The traffic list's heading and a plate part from a traffic row show.
        assertTrue(texts().toString(), texts().containsAll(listOf("تردد ها", "۳۴۵")))
    }
}
