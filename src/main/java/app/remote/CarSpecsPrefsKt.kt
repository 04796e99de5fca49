/*
 * Gives every Context one shared preferences DataStore named car_specs_prefs, created lazily by
 * the delegate.
 */
package app.remote

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

public val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "car_specs_prefs",
)
