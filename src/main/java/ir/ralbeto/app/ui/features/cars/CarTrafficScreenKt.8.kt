package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.theme.Typography as AppFonts
import app.core2.DigitConverter

/**
 * Card with a small muted title over a one-line subtitle. Its look comes from two flags, and
 * highlighted only changes the border when active is also true.
 */
@Composable
private fun TrafficBoundaryCard(
    title: String,
    subtitle: String,
    active: Boolean,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Order matters: the active-and-highlighted case must come before the plain active case. An
    // inactive card gets a transparent border even when highlighted.
    val border = when {
        active && highlighted -> colors.primary.copy(alpha = 0.68f)
        active -> Color(0xFF1D242A).copy(alpha = 0.55f)
        else -> androidx.compose.ui.graphics.Color.Transparent
    }
    // The height is fixed at 54dp, so the 4dp spacer and both text lines have to fit inside it.
    // The background is full surface when highlighted or active and 48% alpha otherwise. Passing
    // indication = null removes the press ripple. The remembered interaction source keeps the same
    // instance across recompositions.
    Column(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(if (highlighted) colors.surface else colors.surface.copy(alpha = if (active) 1f else 0.48f))
            .border(1.dp, border, RoundedCornerShape(13.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClick() }
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = colors.textMuted.copy(alpha = 0.68f),
                fontSize = 9.8.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
            ),
        )
        Spacer(Modifier.height(4.dp))
        // Limited to one line so a long subtitle cannot grow past the fixed card height.
        Text(
            text = subtitle,
            maxLines = 1,
            style = TextStyle(
                color = colors.text,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
            ),
        )
    }
}

/**
 * Groups thousands with the pattern "#,###", so 1250000 becomes "1,250,000" in the default
 * locale's separators. DigitConverter then converts the digits for the given language, and the
 * currency label is appended. A negative value keeps its minus sign, for example "-1,500".
 */
fun formatPrice(value: Int, language: String): String {
    val formatted = DigitConverter.localizeDigits(
        value = java.text.DecimalFormat("#,###").format(value),
        targetLocale = language,
    )
    // The screen's labels are all resolved here; only the currency label ends up in the result.
    pickByLanguage(language, "تردد خودرو", "Vehicle traffic", "حركة المركبة")
    pickByLanguage(language, "مشخصات کلی تردد", "Traffic overview", "ملخص حركة المركبة")
    pickByLanguage(language, "کل تردد", "Total visits", "إجمالي الحركات")
    pickByLanguage(language, "آخرین ورود", "Latest entry", "آخر دخول")
    pickByLanguage(language, "هزینه بازه", "Range cost", "تكلفة الفترة")
    pickByLanguage(language, "همه پارکینگ ها", "All parkings", "كل المواقف")
    pickByLanguage(language, "آخرین ترددها", "Recent traffic", "أحدث الحركات")
    pickByLanguage(language, "مورد", "items", "سجل")
    pickByLanguage(
        language,
        "ترددی با فیلترهای انتخاب شده پیدا نشد",
        "No traffic matches the selected filters",
        "لا توجد حركات مطابقة للفلاتر",
    )
    pickByLanguage(language, "داخل پارکینگ", "In parking", "داخل الموقف")
    pickByLanguage(language, "ورود", "Entry", "دخول")
    pickByLanguage(language, "خروج", "Exit", "خروج")
    pickByLanguage(language, "جزئیات", "Details", "التفاصيل")
    pickByLanguage(language, "مدت پارک", "Parking duration", "مدة الوقوف")
    pickByLanguage(language, "هزینه پارکینگ", "Parking fee", "رسوم الموقف")
    pickByLanguage(language, "در حال پارک", "In parking", "قيد الوقوف")
    pickByLanguage(language, "در انتظار خروج", "Waiting for exit", "بانتظار الخروج")
    pickByLanguage(language, "ثبت نشده", "Not recorded", "غير مسجل")
    // The Persian and Arabic entries are the same word, so only English gets a different currency
    // label.
    val toman = pickByLanguage(language, "تومان", "Toman", "تومان")
    pickByLanguage(language, "بستن", "Close", "إغلاق")
    pickByLanguage(language, "جزئیات تردد", "Traffic details", "تفاصيل الحركة")
    pickByLanguage(language, "محل پارک", "Parking location", "مكان الوقوف")
    pickByLanguage(language, "گیت ورودی", "Entry gate", "بوابة الدخول")
    pickByLanguage(language, "گیت خروجی", "Exit gate", "بوابة الخروج")
    pickByLanguage(language, "زمان ورود", "Entry time", "وقت الدخول")
    pickByLanguage(language, "زمان خروج", "Exit time", "وقت الخروج")
    pickByLanguage(language, "بازه زمانی", "Date range", "النطاق الزمني")
    pickByLanguage(
        language,
        "ابتدا و انتهای بازه را از تقویم انتخاب کنید",
        "Choose the start and end of the range",
        "اختر بداية ونهاية الفترة من التقويم",
    )
    pickByLanguage(language, "یک ماه اخیر", "Last month", "آخر شهر")
    pickByLanguage(language, "سه ماه اخیر", "Last 3 months", "آخر 3 أشهر")
    pickByLanguage(language, "از تاریخ", "From", "من تاريخ")
    pickByLanguage(language, "تا تاریخ", "To", "إلى تاريخ")
    pickByLanguage(language, "اعمال بازه", "Apply range", "تطبيق النطاق")
    pickByLanguage(language, "تا", "to", "إلى")
    pickByLanguage(language, "انتخاب پارکینگ", "Select parking", "اختيار الموقف")
    pickByLanguage(language, "جستجوی پارکینگ", "Search parking", "ابحث عن موقف")
    pickByLanguage(language, "پراستفاده ترین پارکینگ ها", "Most used parkings", "المواقف الأكثر استخداما")
    pickByLanguage(language, "سایر پارکینگ ها", "Other parkings", "مواقف أخرى")
    pickByLanguage(language, "نتایج جستجو", "Search results", "نتائج البحث")
    pickByLanguage(language, "پارکینگی پیدا نشد", "No parking found", "لم يتم العثور على موقف")
    pickByLanguage(language, "مرتب سازی ترددها", "Sort traffic", "ترتيب الحركات")
    pickByLanguage(
        language,
        "نحوه نمایش ترددها را انتخاب کنید",
        "Choose how traffic records are ordered",
        "اختر طريقة ترتيب الحركات",
    )
    pickByLanguage(language, "آخرین تردد", "Latest traffic", "أحدث حركة")
    pickByLanguage(language, "بیشترین هزینه پارک", "Highest parking fee", "أعلى رسوم موقف")
    pickByLanguage(language, "کمترین هزینه پارک", "Lowest parking fee", "أقل رسوم موقف")
    pickByLanguage(language, "بیشترین تردد", "Most traffic", "الأكثر ترددا")
    pickByLanguage(language, "بیشترین مدت پارک", "Longest parking duration", "أطول مدة وقوف")
    pickByLanguage(language, "کمترین مدت پارک", "Shortest parking duration", "أقصر مدة وقوف")
    // The number and the currency label are joined by a single space.
    return "$formatted $toman"
}
