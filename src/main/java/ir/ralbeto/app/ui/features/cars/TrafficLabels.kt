package ir.ralbeto.app.ui.features.cars

/**
 * Texts of the car traffic screen in the given language ("en", "ar", anything else Persian).
 */
class CarDetailsState(language: String) {
    val trips = pickByLanguage(language, "تردد", "trips", "تردد")
    val fee = pickByLanguage(language, "هزینه:", "Fee:", "الرسوم:")
    val noData = pickByLanguage(language, "ترددی یافت نشد", "No traffic found", "لم يتم العثور على حركة")
    val apply = pickByLanguage(language, "تایید", "OK", "تأكيد")
    val placeholder = pickByLanguage(language, "جستجوی پارکینگ", "Search parking", "ابحث عن موقف")
    val emptyFilterMessage = pickByLanguage(language, "ترددی با فیلترهای انتخاب شده پیدا نشد", "No traffic matches the selected filters", "لا توجد حركات مطابقة للفلاتر")
}

/**
 * Texts of the traffic detail sheet, the empty state and the date range sheet.
 */
class CarTrafficStrings(language: String) {
    val title = pickByLanguage(language, "تردد", "Traffic", "الحركة")
    val labelParkingPlace = pickByLanguage(language, "محل پارک", "Parking place", "مكان الوقوف")
    val labelEntryGate = pickByLanguage(language, "درب ورود", "Entry gate", "بوابة الدخول")
    val labelEntryTime = pickByLanguage(language, "زمان ورود", "Entry time", "وقت الدخول")
    val labelExitGate = pickByLanguage(language, "درب خروج", "Exit gate", "بوابة الخروج")
    val labelExitTime = pickByLanguage(language, "زمان خروج", "Exit time", "وقت الخروج")
    val labelDescription = pickByLanguage(language, "توضیحات", "Description", "الوصف")
    val labelFee = pickByLanguage(language, "هزینه", "Fee", "الرسوم")
    val noValue = "-"
    val noFee = pickByLanguage(language, "بدون هزینه", "No fee", "بدون رسوم")
    val actionLabel = pickByLanguage(language, "بستن", "Close", "إغلاق")
    val emptyMessage = pickByLanguage(language, "هنوز ترددی برای این خودرو ثبت نشده است", "No traffic has been recorded for this car yet", "لم يتم تسجيل أي حركة لهذه السيارة بعد")
    val subtitle = pickByLanguage(language, "ابتدا و انتهای بازه را انتخاب کنید", "Choose the start and end of the range", "اختر بداية ونهاية النطاق")
    val startDateLabel = pickByLanguage(language, "از تاریخ", "From", "من تاريخ")
    val endDateLabel = pickByLanguage(language, "تا تاریخ", "To", "إلى تاريخ")
    val todayLabel = pickByLanguage(language, "امروز", "Today", "اليوم")
    val weekLabel = pickByLanguage(language, "هفته اخیر", "Last week", "الأسبوع الماضي")
    val applyLabel = pickByLanguage(language, "اعمال", "Apply", "تطبيق")
}

/**
 * Names of the traffic sort orders.
 */
class TrafficLabels(language: String) {
    val latestTraffic = pickByLanguage(language, "جدیدترین تردد", "Latest traffic", "أحدث حركة")
    val highestFee = pickByLanguage(language, "بیشترین هزینه", "Highest fee", "أعلى رسوم")
    val lowestFee = pickByLanguage(language, "کمترین هزینه", "Lowest fee", "أقل رسوم")
    val mostTraffic = pickByLanguage(language, "بیشترین تردد", "Most traffic", "أكثر حركة")
    val longestDuration = pickByLanguage(language, "طولانی‌ترین توقف", "Longest stay", "أطول مدة")
    val shortestDuration = pickByLanguage(language, "کوتاه‌ترین توقف", "Shortest stay", "أقصر مدة")
}
