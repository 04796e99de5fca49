/*
 * Builds a store under name through ma.l7_2.a. It passes two PreferenceStoreLambdas bound to this
 * instance (codes 0 and 1, the first wrapped in a kind-8 TypedAdapter) and then applies the
 * context and delegates[0], which describes the dataStore property. transactBlocking hands block
 * to lh.f0_2.z inside a kind-29 SuspendLambdas and discards the result.
 */
package app.datastore

import android.content.Context
import app.adapter.TypedAdapter
import app.lambdas.SuspendLambdas
import java.lang.ThreadLocal

class PreferenceStore(context: Context, val name: String) {
    val threadLocal = ThreadLocal<Any>()
    val store = ma.l7_2.a(name, TypedAdapter(8, PreferenceStoreLambdas(this, 0)), PreferenceStoreLambdas(this, 1), 8)
            .a(context, delegates[0])

    fun transactBlocking(block: bh.c_2<*, *>) {
        lh.f0_2.z(rg.j.a, SuspendLambdas(this, block, null, 29)) as r6.b_2?
    }

    companion object {
        @JvmField
        val delegates = arrayOf<hh.j>(
            kotlin.jvm.internal.s_2(
                kotlin.jvm.internal.c_2.NO_RECEIVER,
                PreferenceStore::class.java,
                "dataStore",
                "getDataStore(Landroid/content/Context;)" + "Landroidx/datastore/core/DataStore;",
                0
            )
        )
    }
}
