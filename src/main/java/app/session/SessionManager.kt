package app.session

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Manages the user's session and authentication state.
 *
 * This class provides a centralized API for interacting with the `DataStore` to
 * save, retrieve, and clear user-specific data like tokens, user names, and
 * the authentication status. It also exposes cached data like menu items.
 * It is provided as a singleton via Hilt.
 *
 * @property dataStore The `DataStore` instance for persisting preferences.
 * @param applicationScope The application's coroutine scope in which the flow collector runs.
 */
@Singleton
class SessionManager @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    @ApplicationScope applicationScope: CoroutineScope
) {

    // --- Preference Keys ---
    private val IS_LOGGED_IN_KEY = booleanPreferencesKey("is_logged_in")
    /**
     * These strings are the names stored on disk. Renaming one leaves values saved under the old
     * name unreadable through the new key.
     */
    private val IS_REGISTERED_KEY = booleanPreferencesKey("is_registered")
    private val IS_DARK_THEME_KEY = booleanPreferencesKey("is_dark_theme")
    private val ACCESS_TOKEN_KEY = stringPreferencesKey("access_token")
    private val FIRST_NAME_KEY = stringPreferencesKey("first_name")
    private val LAST_NAME_KEY = stringPreferencesKey("last_name")
    private val DEVICE_ID_KEY = stringPreferencesKey("device_id")
    private val PARKING_ID_KEY = stringPreferencesKey("parking_id")
    private val CACHED_MENU_ITEMS_KEY = stringPreferencesKey("cached_menu_items")
    private val CACHED_COMPLEX_NAME_KEY = stringPreferencesKey("cached_complex_name")
    private val CACHED_TYPOGRAPHY_KEY = stringPreferencesKey("cached_typography")
    private val CACHED_ICONS_KEY = stringPreferencesKey("cached_icons")
    private val CACHED_SUGGEST_PRICES_KEY = stringPreferencesKey("cached_suggest_prices")
    private val CACHED_PAYMENT_CONFIG_KEY = stringPreferencesKey("cached_payment_config")
    private val PENDING_WALLET_DEPOSIT_KEY = stringPreferencesKey("pending_wallet_deposit")
    private val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
    private val ACCESS_TOKEN_EXPIRES_AT_KEY = longPreferencesKey("access_token_expires_at")

    // --- Public Data Flows ---
    val isLoggedInFlow: Flow<Boolean>      = dataStore.data.map { it[IS_LOGGED_IN_KEY] ?: false }
    /**
     * Each of these flows re-emits whenever any key in the store changes, so collectors can
     * receive the same value repeatedly.
     */
    val accessTokenFlow: Flow<String?>     = dataStore.data.map { it[ACCESS_TOKEN_KEY] }
    val firstNameFlow: Flow<String?>       = dataStore.data.map { it[FIRST_NAME_KEY] }
    val lastNameFlow: Flow<String?>        = dataStore.data.map { it[LAST_NAME_KEY] }
    val deviceIdFlow: Flow<String?>        = dataStore.data.map { it[DEVICE_ID_KEY] }
    val parkingIdFlow: Flow<String?>       = dataStore.data.map { it[PARKING_ID_KEY] }
    val cachedMenuItemsFlow: Flow<String?> = dataStore.data.map { it[CACHED_MENU_ITEMS_KEY] }
    val cachedComplexNameFlow: Flow<String?> = dataStore.data.map { it[CACHED_COMPLEX_NAME_KEY] }
    val cachedTypographyFlow: Flow<String?> = dataStore.data.map { it[CACHED_TYPOGRAPHY_KEY] }
    val cachedIconsFlow: Flow<String?> = dataStore.data.map { it[CACHED_ICONS_KEY] }
    val cachedSuggestPricesFlow: Flow<String?> = dataStore.data.map { it[CACHED_SUGGEST_PRICES_KEY] }
    val cachedPaymentConfigFlow: Flow<String?> = dataStore.data.map { it[CACHED_PAYMENT_CONFIG_KEY] }
    val pendingWalletDepositFlow: Flow<String?> = dataStore.data.map { it[PENDING_WALLET_DEPOSIT_KEY] }
    val refreshTokenFlow: Flow<String?> = dataStore.data.map { it[REFRESH_TOKEN_KEY] }
    /** When the access token expires, in epoch seconds as the operator sign-in gives it. */
    val tokenExpiresAt: Flow<Long?> = dataStore.data.map { it[ACCESS_TOKEN_EXPIRES_AT_KEY] }

    /**
     * The collector re-runs on every store edit, not only when the login flag flips, because
     * isLoggedInFlow has no distinct filter. Saving a new token while logged in therefore updates
     * AuthTokenHolder too.
     */
    init {
        Log.d("HiltDebugging", "SessionManager instance created.")
        // This launches a collector tied to the app's lifecycle.
        isLoggedInFlow.onEach { isLoggedIn ->
            AuthTokenHolder.token = if (isLoggedIn) accessTokenFlow.first() else null
        }.launchIn(applicationScope)
    }

    /**
     * Clears all user session data from DataStore.
     * Triggered on logout or when the session becomes invalid.
     * This ensures a clean state for the next user.
     */
    suspend fun clearSession() {
        // One edit makes all removals atomic, so observers never see the login flag without its
        // token. Registration, theme, cached_* and pending wallet deposit keys survive logout.
        dataStore.edit { prefs: MutablePreferences ->
            prefs.remove(IS_LOGGED_IN_KEY)
            prefs.remove(ACCESS_TOKEN_KEY)
            prefs.remove(REFRESH_TOKEN_KEY)
            prefs.remove(ACCESS_TOKEN_EXPIRES_AT_KEY)
            prefs.remove(FIRST_NAME_KEY)
            prefs.remove(LAST_NAME_KEY)
            prefs.remove(DEVICE_ID_KEY)
            prefs.remove(PARKING_ID_KEY)
        }
    }

    /**
     * Clears only the authentication tokens.
     * Useful for a "soft logout".
     */
    suspend fun clearTokens() {
        // The login flag is kept, so the init collector still runs the logged-in branch and sets
        // AuthTokenHolder.token to null, since no token remains.
        dataStore.edit { prefs: MutablePreferences ->
            prefs.remove(ACCESS_TOKEN_KEY)
            prefs.remove(ACCESS_TOKEN_EXPIRES_AT_KEY)
            prefs.remove(REFRESH_TOKEN_KEY)
        }
    }

    /**
     * Saves the user's access token to local storage.
     * @param token The access token received from the server.
     */
    suspend fun saveAccessToken(token: String) {
        // This sets neither the login flag nor the expiry. AuthTokenHolder picks the token up only
        // if the flag is already true.
        dataStore.edit { prefs ->
            prefs[ACCESS_TOKEN_KEY] = token
        }
    }

    /**
     * Caches the operator screens' start-up data (the tile menu and icon map as JSON, the complex
     * name, the typography, the suggested prices and the payment configuration) in one edit.
     */
    suspend fun saveInitData(
        menuItems: String,
        complexName: String,
        typography: String,
        icons: String,
        suggestPrices: String,
        paymentConfig: String
    ) {
        dataStore.edit { prefs ->
            prefs[CACHED_MENU_ITEMS_KEY] = menuItems
            prefs[CACHED_COMPLEX_NAME_KEY] = complexName
            prefs[CACHED_TYPOGRAPHY_KEY] = typography
            // An empty value keeps what the store already holds.
            if (icons.isNotEmpty()) prefs[CACHED_ICONS_KEY] = icons
            if (suggestPrices.isNotEmpty()) prefs[CACHED_SUGGEST_PRICES_KEY] = suggestPrices
            if (paymentConfig.isNotEmpty()) prefs[CACHED_PAYMENT_CONFIG_KEY] = paymentConfig
        }
    }

    /**
     * Stores the tokens and names of a sign-in or a refresh in one edit. A null refresh token or
     * expiry leaves the stored one as it is.
     */
    suspend fun updateToken(accessToken: String, refreshToken: String?, expiresIn: Long?, firstName: String, lastName: String) {
        dataStore.edit { prefs ->
            prefs[ACCESS_TOKEN_KEY] = accessToken
            refreshToken?.let { prefs[REFRESH_TOKEN_KEY] = it }
            expiresIn?.let { prefs[ACCESS_TOKEN_EXPIRES_AT_KEY] = it }
            prefs[FIRST_NAME_KEY] = firstName
            prefs[LAST_NAME_KEY] = lastName
        }
    }

    suspend fun markLoggedIn() {
        dataStore.edit { prefs -> prefs[IS_LOGGED_IN_KEY] = true }
    }

    /** Keeps a wallet deposit (PendingWalletDeposit as JSON) to be sent again after login. */
    suspend fun savePendingDeposit(json: String) {
        dataStore.edit { prefs -> prefs[PENDING_WALLET_DEPOSIT_KEY] = json }
    }

    /** Stores the identity of this device once it is registered; the operator home asks about it. */
    suspend fun saveDeviceId(deviceId: String) {
        dataStore.edit { prefs -> prefs[DEVICE_ID_KEY] = deviceId }
    }

    suspend fun clearPendingDeposit() {
        dataStore.edit { prefs -> prefs.remove(PENDING_WALLET_DEPOSIT_KEY) }
    }
}
