/*
 * A fixed serial descriptor built from a DescriptorBuilder. The constructor copies element names,
 * annotations and optional flags into arrays, then answers index lookups from those arrays and
 * name lookups from a name-to-index map. The element count comes from the elementCount argument,
 * not from the builder, so the two must agree or index lookups past the builder's size will fail.
 * Equality checks serial name, type parameters, count and each element's descriptor name and kind;
 * the hash code is computed once on first use.
 */
package app.serialization.descriptors

import p0.e_2
import yh.c

class GeneratedSerialDescriptor internal constructor(
    override val serialName: String,
    override val kind: e_2,
    val elementCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: DescriptorBuilder
) : SerialDescriptor, yh.j {

    override val isNullable: Boolean
        get() = false

    override val elementsCount: Int
        get() = elementCount

    private val typeParameters = typeParameters.c()

    private val elementNames = builder.elementNames.toTypedArray()
    private val elementNameSet = elementNames.toHashSet()
    private val elementDescriptors = builder.elementDescriptors.c()
    private val elementAnnotations = builder.elementAnnotations.toTypedArray()
    private val elementOptionals = builder.elementOptionals.toBooleanArray()

    override fun b(): Set<String> = elementNameSet

    override val annotations: List<Annotation>
        get() = emptyList()

    // -3 marks an unknown element name
    override fun getElementIndex(name: String): Int = nameIndices[name] ?: -3
    /**
     * Index must lie in 0 until elementCount; any other value throws from the array access.
     */
    override fun getElementName(index: Int): String = elementNames[index]
    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]
    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]
    override fun isElementOptional(index: Int): Boolean = elementOptionals[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!typeParameters.contentEquals(other.typeParameters)) return false
        // Matching counts also keep the indexes used by repeat in range on the other descriptor.
        if (elementsCount != other.elementsCount) return false

        // Elements match on descriptor serial name and kind only; element names, annotations and
        // optional flags are not compared.
        repeat(elementsCount) {
            if (elementDescriptors[it].serialName != other.getElementDescriptor(it).serialName ||
                elementDescriptors[it].kind != other.getElementDescriptor(it).kind
            ) return false
        }

        return true
    }
    /**
     * Hash code is computed once and cached.
     */
    private val hashCodeLazy: Lazy<Int> = lazy {
        // Runs on the first hashCode call; the default lazy mode makes that first run synchronized
        // across threads.
        hashCodeImpl(typeParameters)
    }

    /**
     * Maps each element name to its index.
     */
    private val nameIndices: Map<String, Int> =
        elementNames.withIndex().map { it.value to it.index }.toMap()

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * Lists each element as name and descriptor name, e.g. serial name Point with elements x and y
     * of kotlin.Int gives "Point(x: kotlin.Int, y: kotlin.Int)".
     */
    override fun toString(): String =
        (0..<elementCount).joinToString(", ", "$serialName(", ")") { "${getElementName(it)}: ${getElementDescriptor(it).serialName}" }
}
