/*
 * migrate copies entries from prefs.a.all into currentData, keeping only keys allowed by prefs.b
 * and not already present. It returns a new r6.b_2 built with true as its second argument. The
 * remaining functions are small suspend or callback helpers: a key lookup on ValueSource, a pair
 * builder, a press handler that stops an animation, and a linear id search over geofences.
 */
package app.datastore2

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import app.geofence.GeofenceItem
import app.parking.ValueSource
import app.support.ValueLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.support.q7_2

suspend fun migrate(prefs: p6.e_2, currentData: r6.b_2): r6.b_2 {
    val names: List<String> = currentData.a().keys.map { it.a }
    val all: Map<String, *> = prefs.a.all
    val values = LinkedHashMap<String, Any?>()
    for (entry: Map.Entry<String, *> in all.entries) {
        val key = entry.key
        // A null prefs.b means no key filter, so every entry is kept.
        if (prefs.b?.contains(key) ?: true) {
            values[key] = entry.value
        }
    }
    val destination = LinkedHashMap<String, Any?>(values.size)
    for (entry in values.entries) {
        val key = entry.key
        var value = entry.value
        if (value is Set<*>) {
            // Sets are rebuilt with toSet so the result does not share the source map's set
            // instance.
            value = (value as Iterable<*>).toSet()
        }
        destination[key] = value
    }
    val filteredEntries = LinkedHashMap<String, Any?>()
    for (entry in destination.entries) {
        // Keys already in currentData win; for example, if both hold "x", the existing value is
        // kept and the preference value is skipped.
        if (!names.contains(entry.key)) {
            filteredEntries[entry.key] = entry.value
        }
    }
    val builder = r6.b_2(currentData.a().toMutableMap(), false)
    for ((key, value) in filteredEntries) {
        // Values of any type not listed here fall through the when and are dropped.
        when (value) {
            is String -> builder.f(q7_2.c(key), value)
            is Int -> builder.f(r6.e_2<Int>(key), value)
            is Boolean -> builder.f(q7_2.a(key), value)
            is Float -> builder.f(r6.e_2<Float>(key), value)
            is Long -> builder.f(q7_2.b(key), value)
            is Set<*> -> {
                val set = value as Set<String>
                builder.f(q7_2.d(key), set)
            }
        }
    }
    return r6.b_2(builder.a().toMutableMap(), true)
}

suspend fun ValueSource.lookup(key: String): Any? = ValueLookup.get(this, key)

suspend fun toPair(first: String, second: String?): Pair<String, String?> = Pair(first, second)

fun launchOnEvent(scope: CoroutineScope, animatable: Animatable<*, *>): suspend CoroutineScope.(Offset) -> Unit = {
    scope.launch { animatable.stop() }
}

suspend fun List<GeofenceItem>.find(key: String): GeofenceItem? {
    for (element in this) {
        if (element.id == key) {
            return element
        }
    }
    return null
}
