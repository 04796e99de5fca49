/*
 * Stores the access and refresh tokens in an encrypted SharedPreferences file and lazily migrates
 * them from the legacy DataStore. Every read first runs loadTokens, which fills missing secure
 * tokens from the legacy store and then empties it. Save and clear also empty the legacy store, so
 * old tokens cannot be copied back later. Disk work runs on the IO dispatcher, and reads return
 * values passed through cleanToken.
 */
package app.session2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * مدیریت ذخیره و بازیابی امن توکن‌ها (Access & Refresh) با استفاده از EncryptedSharedPreferences
 */
class TokenManager(
    private val context: Context,
    private val authSessionManager: AuthSessionManager
) {

    private val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    // 🔐 فایل امن با EncryptedSharedPreferences
    private val securePrefs = EncryptedSharedPreferences.create(
        "secure_token_prefs",
        masterKey,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    // 🔁 Migration از DataStore قدیمی؛ مقادیر موجود در فایل امن اولویت دارند
    private suspend fun loadTokens() {
        val securePrefsTokenAccess = cleanToken(securePrefs.getString(ACCESS_TOKEN_KEY.name, null))
        val securePrefsTokenRefresh = cleanToken(securePrefs.getString(REFRESH_TOKEN_KEY.name, null))

        // If both tokens are present and valid, migration is done. If either is missing, the
        // legacy store is read once.
        if (securePrefsTokenAccess != null && securePrefsTokenRefresh != null) return

        val legacyStore = context.legacyTokenDataStore
        // A failing DataStore read is treated as empty preferences instead of throwing.
        val legacyTokens = legacyStore.data
            .catch { emit(emptyPreferences()) }
            .map { prefs -> prefs[ACCESS_TOKEN_KEY] to prefs[REFRESH_TOKEN_KEY] }
            .first()
        // Secure values win per token, so a secure access token plus a legacy refresh token is an
        // accepted mix. Both must end up non-null, or nothing is written and the legacy store
        // keeps its values.
        val accessToken = securePrefsTokenAccess ?: legacyTokens.first
        val refreshToken = securePrefsTokenRefresh ?: legacyTokens.second

        if (accessToken != null && refreshToken != null) {
            securePrefs.edit()
                .putString(ACCESS_TOKEN_KEY.name, accessToken)
                .putString(REFRESH_TOKEN_KEY.name, refreshToken)
                .apply()

            migrateLegacyTokens()
        }
    }

    // ♻️ پاک‌سازی توکن‌ها از DataStore قدیمی
    private suspend fun migrateLegacyTokens() {
        val legacyStore = context.legacyTokenDataStore
        legacyStore.edit { prefs ->
            prefs.remove(ACCESS_TOKEN_KEY)
            prefs.remove(REFRESH_TOKEN_KEY)
        }
    }

    private fun cleanToken(token: String?): String? {
        val clean = token?.trim()
        val invalidTokenValues = listOf("null")
        // Example: " NULL " and "   " give null, and " abc " gives "abc".
        if (clean.isNullOrBlank() || invalidTokenValues.any { it.equals(clean, ignoreCase = true) }) {
            return null
        }
        return clean
    }

    // ✅ ذخیره امن توکن‌ها با EncryptedSharedPreferences
    suspend fun saveTokens(accessToken: String, refreshToken: String) {
        withContext(Dispatchers.IO) {
            // Values are stored untrimmed; cleaning happens only when they are read.
            securePrefs.edit()
                .putString(ACCESS_TOKEN_KEY.name, accessToken)
                .putString(REFRESH_TOKEN_KEY.name, refreshToken)
                .apply()

            migrateLegacyTokens()
        }
    }

    // ✅ پاک‌سازی توکن‌ها
    suspend fun clearSession() {
        withContext(Dispatchers.IO) {
            securePrefs.edit()
                .remove(ACCESS_TOKEN_KEY.name)
                .remove(REFRESH_TOKEN_KEY.name)
                .apply()

            // Without this, the next read would find the secure tokens gone and copy the legacy
            // tokens back in.
            migrateLegacyTokens()
        }
    }

    // 🔐 دریافت توکن‌ها با EncryptedSharedPreferences
    suspend fun getAccessToken(): String? = withContext(Dispatchers.IO) {
        // The lazy migration runs before the read, so the first call may copy tokens from the
        // legacy store.
        loadTokens()
        cleanToken(securePrefs.getString(ACCESS_TOKEN_KEY.name, null))
    }

    suspend fun getRefreshToken(): String? = withContext(Dispatchers.IO) {
        loadTokens()
        cleanToken(securePrefs.getString(REFRESH_TOKEN_KEY.name, null))
    }

    // 🔧 بارگذاری مجدد توکن‌ها
    suspend fun reloadTokens() {
        withContext(Dispatchers.IO) {
            loadTokens()
        }
    }

    // 🗝️ کلیدهای توکن
    companion object {
        /**
         * These DataStore keys also supply, through name, the plain SharedPreferences keys, so
         * both stores use the same key strings.
         */
        private val ACCESS_TOKEN_KEY = stringPreferencesKey("access_token")
        private val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
    }
}
