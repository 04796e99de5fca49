/*
 * Builds a plain-text share message for a parking and opens the system share chooser with it; a
 * null item does nothing. The language code picks the text: "en" gives English, "ar" Arabic, and
 * any other value Persian, for the message, the chooser title and the failure toast alike. The
 * address, distance and working hours lines appear only when they are not blank.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.unit.LayoutDirection
import app.parking.ui.ParkingListItemUiModel
import ir.ralbeto.app.util.directionForLanguage
import java.util.Locale

/**
 * Shares a parking through the share sheet: its name, address, distance and working hours in the
 * given language, and its link.
 */
fun shareParking(context: Context, item: ParkingListItemUiModel?, language: String) {
    if (item != null) {
        // Whitespace around the id is trimmed, and a blank id gives a null slug, so the message
        // then has no link section; " 42 " becomes "42".
        val slug = item.id.trim().ifBlank { null }
        val workingHours = item.workingHoursText
        val distance = item.distanceText
        val address = item.address
        val name = item.title
        // Uri.encode escapes the slug, so characters such as spaces or slashes cannot break the
        // path.
        val link = slug?.let { "https://my.spotly.example/parking/${Uri.encode(it)}" }
        val message = buildString {
            // Lowercasing with Locale.ROOT lets "EN" or "En" match as well, whatever the device
            // locale; the same test is repeated for the title and the toast.
            if (language.lowercase(Locale.ROOT).equals("en")) {
                appendLine("Parking: $name")
                if (!address.isNullOrBlank()) {
                    appendLine("Address: $address")
                }
                if (!distance.isNullOrBlank()) {
                    appendLine("Distance: $distance")
                }
                if (!workingHours.isNullOrBlank()) {
                    appendLine("Working hours: $workingHours")
                }
                // The link goes after a blank line and its heading, followed by a blank line.
                if (link != null) append("\nView in Spotly:\n").append(link).append("\n\n")
            } else if (language.lowercase(Locale.ROOT).equals("ar")) {
                appendLine("الموقف: $name")
                if (!address.isNullOrBlank()) {
                    appendLine("العنوان: $address")
                }
                if (!distance.isNullOrBlank()) {
                    appendLine("المسافة: $distance")
                }
                if (!workingHours.isNullOrBlank()) {
                    appendLine("ساعات العمل: $workingHours")
                }
                if (link != null) append("\nعرض في Spotly:\n").append(link).append("\n\n")
            } else {
                appendLine("پارکینگ: $name")
                if (!address.isNullOrBlank()) {
                    appendLine("آدرس: $address")
                }
                if (!distance.isNullOrBlank()) {
                    appendLine("فاصله: $distance")
                }
                if (!workingHours.isNullOrBlank()) {
                    appendLine("ساعت کاری: $workingHours")
                }
                if (link != null) append("\nمشاهده در اسپاتلی:\n").append(link).append("\n\n")
            }
        }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }
        val chooserTitle = when {
            language.lowercase(Locale.ROOT).equals("en") -> "Share parking"
            language.lowercase(Locale.ROOT).equals("ar") -> "مشاركة الموقف"
            else -> "اشتراک \u200cگذاری پارکینگ"
        }
        // Direction marks keep the title's reading direction in the chooser
        val finalTitle = if (language.directionForLanguage() == LayoutDirection.Rtl) {
            "\u200f" + chooserTitle + "\u200f"
        } else {
            "\u200e" + chooserTitle + "\u200e"
        }
        // runCatching catches whatever startActivity throws, so a failure to open the chooser
        // reaches the toast below instead of the caller.
        val result = runCatching {
            context.startActivity(Intent.createChooser(shareIntent, finalTitle))
        }
        if (result.exceptionOrNull() != null) {
            // The toast text follows the same three-way language choice as the message.
            val toastMessage = when {
                language.lowercase(Locale.ROOT).equals("en") -> "No app found for sharing"
                language.lowercase(Locale.ROOT).equals("ar") -> "لم يتم العثور على تطبيق للمشاركة"
                else -> "برنامه\u200cای برای اشتراک \u200cگذاری پیدا نشد"
            }
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
