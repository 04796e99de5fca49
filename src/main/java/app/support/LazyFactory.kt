/*
 * Maps each LazyThreadSafetyMode to the matching internal standard-library Lazy implementation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

fun <T> createLazy(
    mode: LazyThreadSafetyMode,
    initializer: () -> T
): Lazy<T> = when (mode) {
    LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
    LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
    LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
}

/**
 * Returns the concrete synchronized type rather than the Lazy interface.
 */
fun <T> createSynchronizedLazy(initializer: () -> T): SynchronizedLazyImpl<T> =
    SynchronizedLazyImpl(initializer)
