/*
 * Collects element definitions in four lists that grow together, so index i in each list describes
 * the same element, while a name set rejects duplicates. GeneratedSerialDescriptor reads these
 * lists when it is built.
 */
package app.serialization.descriptors

/**
 * Builder of [SerialDescriptor].
 */
class DescriptorBuilder(
        /**
         * Serial name that this descriptor represents.
         */
        internal val serialName: String
) {
        internal val elementNames = ArrayList<String>()
        internal val elementNameSet = HashSet<String>()
        internal val elementDescriptors = ArrayList<SerialDescriptor>()
        internal val elementAnnotations = ArrayList<List<Annotation>>()
        internal val elementOptionals = ArrayList<Boolean>()

/**
 * Adds an element without annotations that is not optional.
 */
fun element(
        elementName: String,
        descriptor: SerialDescriptor,
) {
    // The duplicate check runs before any list is touched, so a rejected name leaves the lists
    // aligned.
    if (!elementNameSet.add(elementName)) {
            throw IllegalArgumentException("Element with name '$elementName' is already registered in $serialName")
    }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        // Elements added here get no annotations and are always required.
        elementAnnotations.add(emptyList())
        elementOptionals.add(false)
}
}
