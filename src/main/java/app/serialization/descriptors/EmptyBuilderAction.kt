/*
 * A shared function object that takes a DescriptorBuilder and leaves it unchanged.
 */
package app.serialization.descriptors

object EmptyBuilderAction : (DescriptorBuilder) -> Unit {
    override operator fun invoke(p1: DescriptorBuilder) {
        // Empty
    }
}
