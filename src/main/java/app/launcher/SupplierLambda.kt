/*
 * Zero-argument supplier whose result depends on kind: 0 gives a new random UUID string, 1 to 3
 * give null, and any other kind gives true.
 */
package app.launcher

import kotlin.jvm.internal.Lambda

class SupplierLambda(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), () -> Any? {
    companion object {
        @JvmField
        val uuidSource = SupplierLambda(0, 0)   // UUID.randomUUID()
        @JvmField
        val nullSource = SupplierLambda(0, 1)   // null
        @JvmField
        val nullSourceAlt = SupplierLambda(0, 2) // null
        @JvmField
        val nullSourceOther = SupplierLambda(0, 3) // null
        @JvmField
        val trueSource = SupplierLambda(0, 4)   // true
    }

    override fun invoke(): Any? = when (kind) {
        // Each call generates a new UUID, formatted as 36 characters with hyphens.
        0 -> java.util.UUID.randomUUID().toString()
        1, 2, 3 -> null
        else -> true
    }
}
