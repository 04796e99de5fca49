package app.car.requests

import androidx.lifecycle.z_2

import u2.r1_2
import u2.v2_2

object LifecycleOwnerLocalHolder {
    /**
     * Evaluated once, on first use of the object. When the lookup gives null, a local whose
     * default throws is used instead.
     */
    val Local: r1_2<z_2> = findLocalLifecycleOwner()
        ?: v2_2(ThrowingLifecycleOwnerProvider)

    // Reuses the UI module's local when it can be loaded and its getter is not annotated with ng.c_2.
    @Suppress("UNCHECKED_CAST")
    private fun findLocalLifecycleOwner(): r1_2<z_2>? =
        runCatching {
            // Resolves the class through the loader of z_2, so it is found beside the lifecycle
            // classes.
            val classLoader = z_2::class.java.classLoader
            val compositionLocalsKtClass =
                classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val getter = compositionLocalsKtClass.getMethod("getLocalLifecycleOwner")
            if (getter.annotations.any { it is ng.c_2 }) {
                null
            } else {
                // The top-level getter is static, hence invoke(null). A result of another type
                // becomes null through as?, and runCatching turns any thrown error into null.
                getter.invoke(null) as? r1_2<z_2>
            }
        }.getOrNull()
}
