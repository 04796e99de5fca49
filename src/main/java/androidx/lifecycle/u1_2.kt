/*
 * Looks up a view model for a class through a helper built from a store, a factory and default
 * creation extras.
 */
package androidx.lifecycle

import app.core2.ia_2
import kotlin.reflect.KClass

class u1_2(
    store: v1_2,
    factory: q1_2,
    defaultCreationExtras: b7.b_2
) {
    val a: c8.m_2 = c8.m_2(store, factory, defaultCreationExtras)

    companion object

    fun a(modelClass: KClass<*>): l1_2 {
        val canonicalName: String = ia_2.a(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key embeds the class's canonical name; local and anonymous classes have none and are
        // rejected above.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        return this.a.v(
            modelClass,
            key
        )
    }
}
