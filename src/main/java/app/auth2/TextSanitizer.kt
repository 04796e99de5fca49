/*
 * Builds a one-line description of the running device from its manufacturer, model and SDK level.
 * It also offers a shared helper that removes every character outside printable ASCII.
 */
package app.auth2

import android.content.Context
import android.os.Build
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class TextSanitizer(private val context: Context) {

    fun getContext(): Context = context

    /**
     * Computed once, on first read and under a lock, so later reads return the same string, for
     * example "Maker Model (Android 34)".
     */
    val payShareUrl: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val sdk = Build.VERSION.SDK_INT

        sanitize("$manufacturer $model (Android $sdk)")
    }

    companion object {
        // Keeps printable ASCII characters only and trims surrounding whitespace.
        fun sanitize(input: String?): String {
            val safeInput = input ?: ""
            return safeInput
                .asSequence()
                .filter { it.code in 32..126 }
                .joinToString("")
                .trim()
        }
    }
}
