/*
 * Serializes PathInfo as a two-field structure of strings, "id" at index 0 and "fa" at index 1.
 * serialize writes both in index order. deserialize accepts them in whatever order the decoder
 * yields, recording each one's arrival in a bit mask, and rejects input lacking either. The
 * descriptor and childSerializers describe the same two string elements in the same order, so a
 * change to one needs the same change to the other.
 */
package app.remote

import ir.ralbeto.app.data.repository.PathInfo
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PathInfoSerializer : GeneratedSerializer<PathInfo> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ir.ralbeto.app.data.repository.PathInfo",
            PathInfoSerializer,
            2
        ).also {
            it.addElement("id", isOptional = false)
            it.addElement("fa", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: PathInfo) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.fa)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PathInfo {
        return decoder.beginStructure(descriptor).run {
            // Bit 1 marks id and bit 2 marks fa; for example, input with only fa leaves seen = 2,
            // and 2 and 3 != 3 raises the missing-field error.
            var seen = 0
            var id: String? = null
            var fa: String? = null
            loop@ while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        fa = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    // DECODE_DONE ends the loop; any other index throws UnknownFieldException
                    // instead of being skipped.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(i)
                }
            }
            endStructure(descriptor)
            // Both "id" and "fa" are required
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
            // checkNotNull only restates for the compiler what the mask check above has already
            // established.
            PathInfo(checkNotNull(id), checkNotNull(fa))
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }
}
