/*
 * Wraps one of two zero-argument actions on a context and a string as a Function0. The
 * constructor's argument order fixes the action: (url, context) opens the string as a link, and
 * (context, url) returns the private shared preferences named by it.
 */
package app.ui.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LinkOrPrefsLambda private constructor(
    private val variant: Int,
    private val context: Context,
    private val url: String
) : Lambda<Any?>(0), Function0<Any?> {

    constructor(context: Context, url: String) : this(1, context, url)

    constructor(url: String, context: Context) : this(0, context, url)

    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                // Opens the link in a matching app
                try {
                    // Any exception here, such as no app handling the intent, is caught, so the
                    // caller gets Unit either way.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Silently fail
                }
                Unit
            }
            else -> {
                // Private preferences file named by the same string
                context.getSharedPreferences(url, Context.MODE_PRIVATE)
            }
        }
    }
}
