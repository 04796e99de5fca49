/*
 * Wraps a GeneratedSerialDescriptor together with a class value and gives it its own serial name:
 * the wrapped name followed by kClass.c() in angle brackets. Kind, element count and every
 * per-element query forward to the wrapped descriptor. Annotations are always empty, and nullable
 * and inline are always false whatever the wrapped one reports.
 */
package app.serialization.descriptors

import kotlin.jvm.internal.f_2
import p0.e_2

class ContextualDescriptor(
    private val original: GeneratedSerialDescriptor,
    private val kClass: f_2
) : SerialDescriptor {

    /**
     * Computed once at construction from the wrapped descriptor's name and the class value.
     */
    override val serialName: String = "${original.serialName}<${kClass.c()}>"

    override val kind: e_2
        get() = original.kind

    override val elementsCount: Int
        get() = original.elementsCount

    override val annotations: List<Annotation>
        get() = emptyList()

    override val isNullable: Boolean
        get() = false

    override val isInline: Boolean
        get() = false

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> =
        original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        original.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean =
        original.isElementOptional(index)

    /**
     * Two wrappers are equal only when both the wrapped descriptor and kClass are equal.
     */
    override fun equals(other: Any?): Boolean {
        val that = other as? ContextualDescriptor ?: return false
        return original == that.original && that.kClass == kClass
    }

    override fun hashCode(): Int {
        var result = kClass.hashCode()
        // serialName comes from the wrapped descriptor, and equal wrapped descriptors have equal
        // serial names, so equal wrappers also hash the same.
        result = result * 31 + serialName.hashCode()
        return result
    }

    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}
