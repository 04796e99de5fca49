package app.util.reflect

import java.lang.reflect.Method

// Reflective handle to Throwable.addSuppressed(Throwable); null when the runtime lacks it.
internal object SuppressedExceptions {
    /**
     * Resolved once, on first access. Requiring exactly one Throwable parameter pins the intended
     * signature; no match yields null.
     */
    val addSuppressedMethod: Method? = run {
        val allMethods = Throwable::class.java.methods
        val addSuppressed =
            allMethods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
        allMethods.find { it.name == "getSuppressed" }

        addSuppressed
    }
}
