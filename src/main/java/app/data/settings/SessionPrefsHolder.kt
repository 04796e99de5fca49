/*
 * Exposes, through a property delegate, one process-wide Preferences DataStore for any Context,
 * stored under the name session_prefs.
 */
package app.data.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore("session_prefs")
