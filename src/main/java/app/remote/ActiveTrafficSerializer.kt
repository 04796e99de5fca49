/*
 * Reads and writes ActiveTraffic through kotlinx.serialization by hand. The descriptor lists eight
 * elements in a fixed order, and childSerializers and the decode branches rely on that same index
 * order. deserialize collects each element into a local and records it in a bit mask, then passes
 * the mask and the values to the constructor. serialize hands the work to the class's own write
 * method.
 */
package app.remote

import ir.ralbeto.app.data.network.dto.CarPlate
import ir.ralbeto.app.data.repository.ActiveTraffic
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ActiveTrafficSerializer : GeneratedSerializer<ActiveTraffic> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ir.ralbeto.app.data.repository.ActiveTraffic",
        this,
        8,
    ).apply {
        // The first five elements are required; ownerId, shouldShowMobile and timestamp are
        // optional, marked by the true flag.
        addElement("id", false)
        addElement("pathName", false)
        addElement("carPlate", false)
        addElement("status", false)
        addElement("amount", false)
        addElement("ownerId", true)
        addElement("shouldShowMobile", true)
        addElement("timestamp", true)
    }
    /**
     * Index i here must match element i of the descriptor, and ownerId is the only nullable one.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        CarPlate.serializer(),
        String.serializer(),
        Long.serializer(),
        String.serializer().nullable,
        Boolean.serializer(),
        Long.serializer(),
    )

    override fun deserialize(decoder: Decoder): ActiveTraffic = decoder.decodeStructure(descriptor) {
        // Bit i is set when element i is read: a payload with only id and amount gives 1 or 0x10,
        // which is 0x11.
        var seen = 0
        var id: String? = null
        var pathName: String? = null
        var carPlate: CarPlate? = null
        var status: String? = null
        var amount: Long = 0L
        var ownerId: String? = null
        var shouldShowMobile: Boolean = false
        var timestamp: Long = 0L
        // Elements may arrive in any order; the loop ends when the decoder reports DECODE_DONE,
        // and an index outside 0..7 throws UnknownFieldException.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    id = decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    pathName = decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The current carPlate is passed as the old value, so a repeated key is
                    // decoded against what was read before.
                    carPlate = decodeSerializableElement(descriptor, 2, CarPlate.serializer(), carPlate)
                    seen = seen or 4
                }
                3 -> {
                    status = decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    amount = decodeLongElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    // ownerId may decode to null, but its bit is still set, so an explicit null
                    // differs from an absent field.
                    ownerId = decodeNullableSerializableElement(descriptor, 5, String.serializer(), ownerId)
                    seen = seen or 0x20
                }
                6 -> {
                    shouldShowMobile = decodeBooleanElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    timestamp = decodeLongElement(descriptor, 7)
                    seen = seen or 0x80
                }
                else -> throw UnknownFieldException(index)
            }

        }
        // The mask tells the constructor which fields were read; missing ones get their defaults.
        ActiveTraffic(
            seen,
            id,
            pathName,
            carPlate,
            status,
            amount,
            ownerId,
            shouldShowMobile,
            timestamp,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: ActiveTraffic) = encoder.encodeStructure(descriptor) {
        ActiveTraffic.`write$Self$app_mynexparkRelease`(value, this, descriptor)
    }

    /**
     * ActiveTraffic has no type parameters, so this returns no serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
