package app.support

import app.datastore.CallbackHandler
import app.datastore2.ContextCallback
import app.datastore2.DataStoreProvider

/** Builds a [DataStoreProvider] that runs on its own coroutine scope. */
fun create(
    name: String,
    corruptionHandler: kd.g_2? = null,
    produceMigrations: CallbackHandler = ContextCallback.instance,
): DataStoreProvider {
    val io = lh.f0_2.a(sh.f_2.d.plus(lh.f0_2.c()))
    // Argument order: name, corruption handler, migrations callback, then the combined context.
    return DataStoreProvider(name, corruptionHandler, produceMigrations, io)
}
