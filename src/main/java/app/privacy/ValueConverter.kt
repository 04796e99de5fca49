/*
 * Shared one-argument converters chosen by mode. Modes 0–3 cast the value to Number and return its
 * Int value, dropping any fraction (2.9 gives 2). Any other mode only checks that the value is a
 * String and returns Unit. A null or mismatched value makes the cast throw.
 */
package app.privacy

import kotlin.jvm.internal.Lambda

class ValueConverter(arity: Int, val mode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    companion object {
        @JvmField val intIdentity = ValueConverter(1, 0)
        @JvmField val longIdentity = ValueConverter(1, 1)
        @JvmField val floatIdentity = ValueConverter(1, 2)
        @JvmField val doubleIdentity = ValueConverter(1, 3)
        @JvmField val stringValidator = ValueConverter(1, 4)
    }

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> return (value as Number).toInt()
            1 -> return (value as Number).toInt()
            2 -> return (value as Number).toInt()
            3 -> return (value as Number).toInt()
            else -> {
                value as String
                return kotlin.Unit
            }
        }
    }
}
