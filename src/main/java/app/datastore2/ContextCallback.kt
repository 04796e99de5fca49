/*
 * Singleton function object that ignores the given Context and always returns an empty list.
 */
package app.datastore2

import android.content.Context

class ContextCallback private constructor() : (Context) -> List<Any> {

    override fun invoke(context: Context): List<Any> = emptyList()

    companion object {
        val INSTANCE: ContextCallback = ContextCallback()
    }
}
