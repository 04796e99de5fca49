/*
 * Converts WifiAccessPoint to and from kotlinx.serialization formats through a five-element
 * descriptor: ssid, bssid, level, frequency and timestamp, none of them marked optional. Decoding
 * loops over element indices and records each one in a bitmask. It then passes the values and the
 * mask to the class's constructor. Encoding wraps write$Self in beginStructure and endStructure.
 */
package app.geofence

import ir.ralbeto.app.data.model.WifiAccessPoint
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object WifiAccessPointSerializer : GeneratedSerializer<WifiAccessPoint> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ir.ralbeto.app.data.model.WifiAccessPoint", WifiAccessPointSerializer, 5).apply {
            addElement("ssid", false)
            addElement("bssid", false)
            addElement("level", false)
            addElement("frequency", false)
            addElement("timestamp", false)
        }

    /**
     * Entries follow descriptor indices 0–4. ssid and bssid are nullable Strings, level and
     * frequency are Int, and timestamp is Long. The two nullable entries are built separately but
     * behave alike.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val nullableString = stringSerializer.nullable
        val nullableStringOrNull = stringSerializer.nullable
        val intSerializer = Int.serializer()
        val longSerializer = Long.serializer()
        return arrayOf(
            nullableString,
            nullableStringOrNull,
            intSerializer,
            intSerializer,
            longSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): WifiAccessPoint {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // One bit per decoded element; the constructor checks it for missing fields
        var seen = 0
        // The zero defaults for level, frequency and timestamp look the same as decoded zeros, so
        // presence can only be read from the mask.
        var ssid: String? = null
        var bssid: String? = null
        var level = 0
        var frequency = 0
        var timestamp = 0L

        // Elements may arrive in any order. An index outside 0–4, other than DECODE_DONE, throws
        // UnknownFieldException.
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    ssid = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), ssid)
                    // A complete read sets all five bits, so seen = 0x1F. For example, input
                    // without timestamp leaves seen = 0x0F, and the constructor receives that
                    // mask.
                    seen = seen or 0x1
                }
                1 -> {
                    bssid = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), bssid)
                    seen = seen or 0x2
                }
                2 -> {
                    level = input.decodeIntElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    frequency = input.decodeIntElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    timestamp = input.decodeLongElement(descriptor, 4)
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        // The mask comes first, then the fields in descriptor order, then null for the final
        // parameter. This order must stay in step with the descriptor.
        return WifiAccessPoint(
            seen,
            ssid,
            bssid,
            level,
            frequency,
            timestamp,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: WifiAccessPoint) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Field output is handled entirely by write$Self using this descriptor. This method only
        // opens and closes the structure.
        WifiAccessPoint.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
