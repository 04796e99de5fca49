package app.cars.ui

import app.core2.DigitConverter
import app.support.pickByLanguage

/**
 * Texts of the car traffic summary card and of its parking and sort sheets in the given language
 * ("en", "ar", anything else Persian). Invoked with a count it gives the count in the language's
 * digits.
 */
class OptionFormatter(private val language: String) {
    val label = pickByLanguage(language, "جستجوی پارکینگ", "Search parking", "البحث عن موقف")
    val sortTitle = pickByLanguage(language, "مرتب‌سازی", "Sort", "الترتيب")
    val sortSubtitle = pickByLanguage(language, "ترتیب نمایش ترددها را انتخاب کنید", "Choose the order of the traffic list", "اختر ترتيب قائمة الحركة")
    val subtitle = pickByLanguage(language, "خلاصه ترددهای خودرو", "Vehicle traffic summary", "ملخص حركة المركبة")
    val trafficLabel = pickByLanguage(language, "تردد", "Trips", "الحركة")
    val clockLabel = pickByLanguage(language, "آخرین ورود", "Last entry", "آخر دخول")
    val cashLabel = pickByLanguage(language, "هزینه", "Fee", "الرسوم")
    val time = "-"

    operator fun invoke(count: Int): String = DigitConverter.localizeDigits(count.toString(), language)
}
