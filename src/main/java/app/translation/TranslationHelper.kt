/*
 * Connects Android view translation with a node map that TranslationHolder keeps.
 * requestTranslation makes one ViewTranslationRequest per virtual id from that node's text and
 * passes each to the consumer. dispatchResponses takes the responses back and makes sure they are
 * applied on the main thread. applyTranslationResponses then finds each node by id and hands the
 * translated text to that node's action.
 */
package app.translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import app.compat.TranslationApi
import app.compose.runtime.DispatchRunnable
import n4.a_2
import n4.m_2
import n4.u_2
import p4.g_2
import java.util.function.Consumer

object TranslationHelper {
    fun applyTranslationResponses(
        holder: TranslationHolder,
        array: LongSparseArray<ViewTranslationResponse>,
    ) {
        // Walking by index keeps each key paired with its value. An entry with no response, no
        // translated text or no node data is skipped rather than treated as an error.
        for (index in 0 until array.size()) {
            val virtualId = array.keyAt(index)
            val response = array.get(virtualId) ?: continue
            val translation = TranslationApi.extractValue(response)?.text ?: continue
            // The Long virtual id is narrowed with toInt() to look up the node, the same way
            // requestTranslation does.
            val data = holder.nodes()[virtualId.toInt()]?.a ?: continue
            // If no action is stored under this key, or its b is null, nothing is invoked and the
            // translation is dropped.
            val action = data.d.a[m_2.j] as a_2<*>?
            @Suppress("UNCHECKED_CAST")
            (action?.b as ((Any?) -> Any?)?)?.invoke(g_2(translation.toString(), null, 6))
        }
    }

    fun requestTranslation(
        holder: TranslationHolder,
        virtualIds: LongArray,
        formats: IntArray,
        consumer: Consumer<ViewTranslationRequest?>,
    ) {
        for (virtualId in virtualIds) {
            val data = holder.nodes()[virtualId.toInt()]?.a ?: continue
            TranslationApi.prepareRequest()
            val builder = TranslationApi.newRequestBuilder(holder.view.autofillId, data.g)
            // The node's text list is joined with newlines, so ["Hi", "there"] becomes
            // "Hi\nthere". A node without the list sends no request.
            val text = (data.d.a[u_2.u] as List<*>?)?.joinToString("\n") ?: continue
            TranslationApi.setRequestValue(
                builder = builder,
                value = TranslationRequestValue.forText(g_2(text, null, 6)),
            )
            // The consumer can get fewer requests than there are ids.
            consumer.accept(builder.build())
        }
    }

    fun dispatchResponses(
        holder: TranslationHolder,
        array: LongSparseArray<ViewTranslationResponse>,
    ) {
        // The android.view.translation classes exist only from API 31, so older versions return
        // without doing anything.
        if (Build.VERSION.SDK_INT < 31) {
            return
        }
        // When already on the main thread the responses are applied at once. Otherwise the holder
        // and array are posted to the view's message queue.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyTranslationResponses(holder, array)
        } else {
            holder.view.post(
                DispatchRunnable(
                    holder,
                    23,
                    array,
                )
            )
        }
    }
}
