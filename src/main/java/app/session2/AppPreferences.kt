/*
 * Keeps user settings in an encrypted SharedPreferences file. Language and theme are stored as
 * lowercase strings, the onboarding flag and mobile as given, favourite ids as a string set, and
 * trigger events as one JSON list. Each setter commits its own editor with apply. The event list
 * is rewritten whole on each save by reading, upserting and re-encoding it.
 */
package app.session2

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import ir.ralbeto.app.data.model.ParkingTriggerEvent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.Locale

/**
 * مدیریت تنظیمات ذخیره‌شده کاربر (زبان، تم، موبایل، علاقه‌مندی‌ها)
 * با استفاده از EncryptedSharedPreferences
 */
class AppPreferences(context: Context) {

    /**
     * The Keystore master key is fetched or created on each construction, and the encrypted file
     * below can only be opened with it.
     */
    private val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    // فایل امن و رمزنگاری‌شده
    val prefs = EncryptedSharedPreferences.create(
        "ralbeto_secure_prefs",
        masterKey,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Unknown fields in stored event JSON are skipped rather than failing the decode, so records
     * with extra fields still load.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }

    /* -------------------------------------------------------------
     * 🔐 Secure Store (رمزنگاری‌شده)
     * ------------------------------------------------------------- */

    fun setUserMobile(mobile: String) {
        prefs.edit()
            .putString(KEY_USER_MOBILE, mobile)
            .apply()
    }

    fun setOnboardingSeen(seen: Boolean) {
        prefs.edit()
            .putBoolean(KEY_ONBOARDING_SEEN, seen)
            .apply()
    }

    fun setThemeMode(mode: String) {
        // Example: " Dark " is stored as "dark".
        val normalized = mode.trim().lowercase(Locale.ROOT)
        prefs.edit()
            .putString(KEY_THEME_MODE, normalized)
            .apply()
    }

    fun setSelectedLanguage(lang: String) {
        // 🔧 ذخیره در حروف کوچک
        val normalized = lang.lowercase(Locale.ROOT)
        prefs.edit()
            .putString(KEY_SELECTED_LANGUAGE, normalized)
            .apply()
    }

    fun reset() {
        // 🔧 پاک کردن همه کلیدها با حفظ زبان، تم، onboarding و موبایل
        val lang = getSelectedLanguage()
        // These reads must come before clear. Theme falls back to "system" when unset. The
        // language read above may come from the device locale, so reset stores a language even if
        // none was ever chosen.
        val theme = prefs.getString(KEY_THEME_MODE, "system") ?: "system"
        val onboarding = prefs.getBoolean(KEY_ONBOARDING_SEEN, false)
        val mobile = prefs.getString(KEY_USER_MOBILE, null)

        // Everything else, including favourite ids and trigger events, is dropped here.
        prefs.edit().clear().apply()

        // مجدد ذخیره تنظیمات غیر حساس
        setSelectedLanguage(lang)
        setThemeMode(theme)
        prefs.edit().putBoolean(KEY_ONBOARDING_SEEN, onboarding).apply()
        // Mobile is restored only if one was stored; otherwise the key stays absent.
        mobile?.let { setUserMobile(it) }
    }

    /* -------------------------------------------------------------
     * ⭐ Parking Favorites + Last Trigger Events
     * ------------------------------------------------------------- */

    fun saveParkingTriggerEvent(event: ParkingTriggerEvent) {
        val currentEvents = getParkingTriggerEvents().toMutableList()
        // Upsert by eventId. Stored [A(1), B(2)] plus B'(2) gives [A, B'], and plus C(3) gives [A,
        // B, C]. If the stored JSON cannot be decoded, the list starts empty and only the new
        // event is kept.
        val index = currentEvents.indexOfFirst { it.eventId == event.eventId }

        if (index >= 0) {
            currentEvents[index] = event
        } else {
            currentEvents.add(event)
        }

        val serialized = json.encodeToString(
            ListSerializer(ParkingTriggerEvent.serializer()),
            currentEvents
        )

        prefs.edit()
            .putString(KEY_PARKING_TRIGGER_EVENTS, serialized)
            .apply()
    }

    fun getParkingTriggerEvents(): List<ParkingTriggerEvent> {
        val serialized = prefs.getString(KEY_PARKING_TRIGGER_EVENTS, null)
        if (serialized != null) {
            // Any decode error is swallowed and treated like having no stored events.
            try {
                return json.decodeFromString(
                    ListSerializer(ParkingTriggerEvent.serializer()),
                    serialized
                )
            } catch (e: Exception) { /* ignore */ }
        }
        return emptyList()
    }

    fun getSelectedLanguage(): String {
        // 🔧 زبان دستگاه کاربر با fallback 'fa' (حروف کوچک)
        return if (!prefs.contains(KEY_SELECTED_LANGUAGE)) {
            // Used only while no language has been saved. A device language of "de" yields "fa",
            // and "ar" yields "ar". A stored value is returned as is, without checking the
            // supported list.
            val deviceLang = Locale.getDefault().language.lowercase(Locale.ROOT)
            val supported = listOf("fa", "en", "ar")
            if (deviceLang in supported) deviceLang else "fa"
        } else {
            prefs.getString(KEY_SELECTED_LANGUAGE, "fa") ?: "fa"
        }
    }

    fun getFavoriteParkingIds(): Set<String> {
        // An absent key gives an empty set.
        return prefs.getStringSet(KEY_FAVORITE_PARKING_IDS, emptySet()) ?: emptySet()
    }

    companion object {
        private const val KEY_SELECTED_LANGUAGE = "selected_language"
        private const val KEY_THEME_MODE = "theme_mode"
        private const val KEY_FAVORITE_PARKING_IDS = "favorite_parking_ids" // Set<String>
        private const val KEY_PARKING_TRIGGER_EVENTS = "parking_trigger_events"
        private const val KEY_USER_MOBILE = "user_mobile"
        private const val KEY_ONBOARDING_SEEN = "onboarding_seen" // ✅ حذف نشود
    }
}
