/*
 * Reads and writes InitTrafficsRequest as a structure with one required element, path. deserialize
 * loops over element indexes until the decoder reports the end, throws on any index but 0, and
 * records in a bit mask whether path was read. serialize delegates field writing to the class's
 * own write$Self method between beginStructure and endStructure.
 */
package app.remote

import ir.ralbeto.app.data.repository.InitTrafficsRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object InitTrafficsRequestSerializer : GeneratedSerializer<InitTrafficsRequest> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ir.ralbeto.app.data.repository.InitTrafficsRequest",
            this,
            1
        ).apply { addElement("path", false) }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(InitTrafficsRequest.`$childSerializers`[0])

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): InitTrafficsRequest {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val childSerializers = InitTrafficsRequest.`$childSerializers`
        var reading = true
        // Bit 0 is set once path is read; the mask goes to the constructor as its first argument
        // together with path, so 0 and null reach it when the input has no path.
        var seen = 0
        var path: List<*>? = null
        while (reading) {
            val index = input.decodeElementIndex(desc)
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index != -1) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                // The value read so far is passed as the previous value.
                path = input.decodeSerializableElement(
                    desc,
                    0,
                    childSerializers[0] as KSerializer<List<*>?>,
                    path
                )
                seen = 1
                continue
            }
            reading = false
        }
        input.endStructure(desc)
        return InitTrafficsRequest(seen, path, null)
    }

    override fun serialize(encoder: Encoder, value: InitTrafficsRequest) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        InitTrafficsRequest.`write$Self$app_mynexparkRelease`(value, output, desc)
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
