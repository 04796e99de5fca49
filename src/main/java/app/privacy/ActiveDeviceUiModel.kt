/*
 * Turns the server's device list into display rows, one row per DTO, with the current session
 * placed first. Each text field is trimmed, and a blank value counts as missing. The platform is
 * derived from the platform string and then picks the app label and the fallback title. The issue
 * time becomes a localized date and time string.
 */
package app.privacy

import app.core2.DigitConverter
import app.support.formatDate
import ir.ralbeto.app.data.remote.dto.DeviceDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * As built by toActiveDeviceUiModels, title, ip and signedInAt are never null, because missing
 * values fall back to a label or to "-". appInfo holds the platform name plus any version.
 */
data class ActiveDeviceUiModel(
    val id: String?,
    val title: String?,
    val appInfo: String,
    val ip: String?,
    val signedInAt: String?,
    val type: DevicePlatform,
    val isCurrent: Boolean,
)

/**
 * The current device first, then the rest in the server's order. Platform names are matched on
 * their trimmed lowercase form, and the first known token wins ("iPad" gives IOS).
 */
fun List<DeviceDto>.toActiveDeviceUiModels(language: String): List<ActiveDeviceUiModel> =
    sortedWith(compareByDescending<DeviceDto> { it.isCurrent == true })
        .map { dto ->
            val platformName = dto.platform?.trim()?.lowercase(Locale.ROOT) ?: ""
            // A blank model becomes null here, so the platform label replaces it in the title.
            val deviceModel = dto.deviceModel?.trim()?.takeUnless { it.isBlank() }
            val ip = dto.ip?.trim()?.takeUnless { it.isBlank() } ?: "-"
            val appVersion = dto.appVersion?.trim()?.takeUnless { it.isBlank() }
            // Matching is by substring in this order, so any name containing "ios", such as
            // "bios", also maps to IOS.
            val platform = when {
                platformName.contains("android") -> DevicePlatform.ANDROID
                platformName.contains("ios") -> DevicePlatform.IOS
                platformName.contains("iphone") -> DevicePlatform.IOS
                platformName.contains("ipad") -> DevicePlatform.IOS
                platformName.contains("web") -> DevicePlatform.WEB
                else -> DevicePlatform.UNKNOWN
            }
            // With appVersion "2.1" and platform ANDROID, appName becomes "Android v2.1". With no
            // version it is just "Android".
            val version = appVersion?.let { " v$it" } ?: ""
            val appName = when (platform) {
                DevicePlatform.IOS -> "iOS$version"
                DevicePlatform.ANDROID -> "Android$version"
                DevicePlatform.WEB -> "Web$version"
                // With UNKNOWN there is no platform word: "v2.1" if a version exists, otherwise
                // "-".
                DevicePlatform.UNKNOWN -> appVersion?.let { "v$it" } ?: "-"
            }
            // Used only when deviceModel is missing or blank.
            val deviceLabel = when (platform) {
                DevicePlatform.IOS -> "iOS device"
                DevicePlatform.ANDROID -> "Android device"
                DevicePlatform.WEB -> "Web browser"
                DevicePlatform.UNKNOWN -> "Unknown device"
            }
            // Issued-at time shown as "date - time"; a zero, negative or missing iat shows "-".
            val signedInAt = dto.iat?.takeIf { it > 0L }?.let { iat ->
                val time = SimpleDateFormat("HH:mm", Locale.US).apply {
                    // The time zone is fixed, so the time part does not follow the device's own
                    // zone. The value is read as epoch milliseconds through Date(iat).
                    timeZone = TimeZone.getTimeZone("Asia/Tehran")
                }.format(Date(iat))
                // The date part comes from formatDate. The "HH:mm" time is passed through
                // DigitConverter.localizeDigits with the same language.
                formatDate(iat, language) + " - " + DigitConverter.localizeDigits(time, language)
            } ?: "-"
            val id = dto.id?.trim()?.takeUnless { it.isBlank() }
            // A null isCurrent counts as false, matching the sort above.
            ActiveDeviceUiModel(id, deviceModel ?: deviceLabel, appName, ip, signedInAt, platform, dto.isCurrent == true)
        }
