package app.auth2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.session2.AuthSessionManager
import app.session2.TokenManager
import app.session2.legacyTokenDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tokens of the old `token_prefs` DataStore move to secure storage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionTokenTest {
    init { standin.device.AndroidKeyStoreStandIn.install() }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val tokens = TokenManager(context, AuthSessionManager())

    @Test
    fun tokensOfTheOldDataStoreMoveToSecureStorage() = runBlocking {
        context.legacyTokenDataStore.edit {
            // The surrounding spaces check that the migrated access token is trimmed.
            it[stringPreferencesKey("access_token")] = " old-access "
            it[stringPreferencesKey("refresh_token")] = "old-refresh"
        }
        assertEquals("old-access", tokens.getAccessToken())
        assertEquals("old-refresh", tokens.getRefreshToken())
        // The legacy key is gone after the read, so the old store no longer holds the token.
        assertNull(context.legacyTokenDataStore.data.first()[stringPreferencesKey("access_token")])
    }
}
