/*
 * Property delegate that builds one r6.d_2 lazily on its first read and hands back that cached
 * instance on every later read. The volatile field plus the recheck inside the lock keep
 * concurrent first reads from building two stores.
 */
package app.datastore2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.support.p7_2
import app.ui2.DispatchLambda
import kotlin.reflect.KProperty

class DataStoreProvider(
    val name: String,
    private val handler: kd.g_2,
    private val produceMigrations: (Context) -> List<Any>,
    private val scope: CoroutineScope,
) {
    private val lock = Any()

    @Volatile
    private var store: r6.d_2? = null

    operator fun getValue(thisRef: Context, property: KProperty<*>): r6.d_2 = store ?: synchronized(lock) {
        if (store == null) {
            // Whatever Context reads the property, the builder and DispatchLambda only ever see
            // its application context.
            val applicationContext = thisRef.applicationContext
            store = p7_2.a(
                handler,
                produceMigrations(applicationContext),
                scope,
                DispatchLambda(applicationContext, 5, this)
            )
        }
        this.store!!
    }
}
