package app.remote

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class EmitMapper(
    private val downstream: FlowCollector<Any?>,
    private val params: CarSpecStore,
    private val variant: Int,
) : FlowCollector<Any?> {

    // Looks up one of the two stored keys in each emitted value and passes the result on.
    override suspend fun emit(value: Any?) = when (variant) {
        // Variant 0 reads carSpecUrlKey, and any other variant reads carSpecDataKey. A value that
        // is not Preferences throws on the cast.
        0 -> downstream.emit((value as Preferences)[params.carSpecUrlKey])
        else -> downstream.emit((value as Preferences)[params.carSpecDataKey])
    }
}
