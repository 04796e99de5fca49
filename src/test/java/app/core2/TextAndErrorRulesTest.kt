/*
 * Checks how LanguageTextFilter shows digits for each language and how DigitNormalizer turns them
 * back into ASCII. It also checks formatDate on the Persian calendar with Tehran day boundaries.
 * The last test checks how ApiErrorHandler.safeCall turns error responses and thrown IOExceptions
 * into ErrorResult messages and codes.
 */
package app.core2

import androidx.compose.ui.text.AnnotatedString
import app.core.platform.ErrorResult
import app.support.formatDate
import app.ui.composables.LanguageTextFilter
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextAndErrorRulesTest {

    /**
     * Returns only the display text produced by the visual transformation, not its offset mapping.
     */
    private fun shown(text: String, language: String) =
        LanguageTextFilter(language).filter(AnnotatedString(text)).text.text

    @Test
    fun digitsAreShownInTheLanguageAndReadBackAsAscii() {
        assertEquals("۰۹۱۲-۳۴", shown("0912-34", "fa"))
        assertEquals("٠٩١٢-٣٤", shown("0912-34", "ar"))
        // A language tag other than fa or ar leaves ASCII digits unchanged.
        assertEquals("0912-34", shown("0912-34", "en-US"))
        // Non-digit characters pass through normalization untouched.
        assertEquals("0912a", DigitNormalizer.toEnglishDigits("۰۹۱۲a"))
    }

    @Test
    fun datesAreShownInThePersianCalendarOnTehranDays() {
        val lastMinuteOf1402 = 1710880140000L // 2024-03-19 20:29 UTC = 23:59 in Tehran
        assertEquals("۱۴۰۲/۱۲/۲۹", formatDate(lastMinuteOf1402, "fa"))
        // Two minutes later is past midnight in Tehran, so the date rolls over to the first day of
        // the next Persian year.
        assertEquals("۱۴۰۳/۰۱/۰۱", formatDate(lastMinuteOf1402 + 120_000L, "fa"))
        // English output uses the Gregorian calendar with the same slash layout.
        assertEquals("2024/03/20", formatDate(lastMinuteOf1402 + 120_000L, "en"))
    }

    private fun errorFor(code: Int, body: String): ErrorResult = runBlocking {
        // Response.error builds a failed Retrofit response, so safeCall's error branch runs
        // without any network.
        ApiErrorHandler.safeCall<Unit> { Response.error(code, body.toResponseBody()) } as ErrorResult
    }

    @Test
    fun errorMessageComesFromTheBodyByLanguageElseFromTheCode() {
        assertEquals("پیام", errorFor(400, """{"fa":"پیام","en":"message"}""").message)
        // A blank Persian message falls back to the English one in the body.
        assertEquals("message", errorFor(400, """{"fa":" ","en":"message"}""").message)
        val notFound = errorFor(404, "not json")
        // A body that is not JSON gives the fixed message for the status, and the code is kept.
        assertEquals("اطلاعات مورد نظر یافت نشد." to 404, notFound.message to notFound.code)
        assertEquals("سرور با مشکل مواجه شده است. لطفاً کمی بعد دوباره تلاش کنید.", errorFor(503, "").message)
        val offline = runBlocking { ApiErrorHandler.safeCall<Unit> { throw IOException() } } as ErrorResult
        // A thrown IOException gives the connection message and no code.
        assertEquals("خطا در ارتباط با سرور." to null, offline.message to offline.code)
    }
}
