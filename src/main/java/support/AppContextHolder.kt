package support

import android.content.Context

/** The application's context, set by MainApplication when it starts. */
object AppContextHolder {
    @JvmStatic
    lateinit var appContext: Context
}
