/*
 * Wraps a downstream collector and filters or reshapes each value before passing it on, with
 * caseIndex fixed at construction choosing the rule. Some branches drop values, one substitutes a
 * default and one throws; the rest cast and forward.
 */
package app.remote

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.UiEvent
import app.factors.FactorsUiState
import app.storage.SecureStorage
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(val upstream: FlowCollector<Any?>, val caseIndex: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Thirteen cases share this branch: the value is checked to be a UiEvent and forwarded
            // unchanged.
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 -> upstream.emit(value as UiEvent)
            // Empty maps are dropped, so downstream sees only non-empty maps.
            13 -> if (!(value as Map<*, *>).isEmpty()) {
                upstream.emit(value)
            }
            14 -> upstream.emit((value as FactorsUiState).profileState)
            // One state type rethrows the exception it holds, another forwards its value, and the
            // remaining two throw IllegalStateException.
            15 -> when (val state = value as n6.s0_2) {
                is n6.n0_2 -> throw state.b
                is n6.d_2 -> upstream.emit(state.b)
                is n6.l0_2, is n6.t0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            // Nulls are filtered out, and everything else passes through untouched.
            16 -> if (value != null) {
                upstream.emit(value)
            }
            17 -> {
                val str = value as String?
                // Missing, placeholder or blank names fall back to the default complex name
                if (str == null || str == "نام مجتمع" || str.isBlank()) {
                    upstream.emit("پارکینگ مرکزی")
                } else {
                    upstream.emit(str)
                }
            }
            else -> {
                // Both tokens are cleaned the same way: trimmed, and blank text or the literal
                // "null" in any case becomes null. For example, " Null " becomes null and " abc "
                // becomes "abc". The pair (access, refresh) is always emitted, even when both are
                // null.
                val preferences = value as Preferences
                val str2: String? = preferences[SecureStorage.ACCESS_TOKEN_KEY] as String?
                val stringWithArgument = str2?.let { it.trim() }
                val stringNotBlankNorTrimmedForm = if (stringWithArgument == null || stringWithArgument.isBlank() || stringWithArgument.equals("null", ignoreCase = true)) null else stringWithArgument
                val refreshToken = preferences[SecureStorage.REFRESH_TOKEN_KEY] as String?
                val stringCleaned = refreshToken?.let { it.trim() }
                val stringCleanedAndValid = if (stringCleaned == null || stringCleaned.isBlank() || stringCleaned.equals("null", ignoreCase = true)) null else stringCleaned
                upstream.emit(Pair(stringNotBlankNorTrimmedForm, stringCleanedAndValid))
            }
        }
    }
}
