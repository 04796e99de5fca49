/*
 * Declares the legacy token DataStore that TokenManager reads once and then empties.
 */
package app.session2

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.legacyTokenDataStore by preferencesDataStore("token_prefs")
