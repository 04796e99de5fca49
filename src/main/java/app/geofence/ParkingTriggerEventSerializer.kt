/*
 * Converts ParkingTriggerEvent to and from kotlinx.serialization formats. The descriptor fixes
 * fourteen elements in one index order, and childSerializers, deserialize and the event's
 * write$Self all depend on that order. Decoding accepts elements in whatever order the decoder
 * yields them and records each one in a bitmask. It then passes the values and the mask to the
 * event's constructor. Encoding hands all field writing to write$Self, between beginStructure and
 * endStructure.
 */
package app.geofence

import ir.ralbeto.app.data.model.ParkingTriggerEvent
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
internal object ParkingTriggerEventSerializer : GeneratedSerializer<ParkingTriggerEvent> {
    /**
     * Passing true to addElement marks an element optional in the descriptor. Only
     * wifiAccessPoints at index 11 and failureReason at index 13 are marked this way; the other
     * twelve are declared required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ir.ralbeto.app.data.model.ParkingTriggerEvent", ParkingTriggerEventSerializer, 14).apply {
            addElement("eventId", false)
            addElement("parkingId", false)
            addElement("transitionType", false)
            addElement("triggeredAt", false)
            addElement("wifiEnabledAtTrigger", false)
            addElement("wifiEnableAttempted", false)
            addElement("wifiEnableResult", false)
            addElement("locationServicesEnabled", false)
            addElement("scanRequested", false)
            addElement("scanReadAt", false)
            addElement("wifiCount", false)
            addElement("wifiAccessPoints", true)
            addElement("status", false)
            addElement("failureReason", true)
        }

    /**
     * Entry i of the returned array must describe element i of the descriptor. Strings sit at 0–2
     * and 12, Long at 3, Booleans at 4, 5, 7 and 8, nullable String at 6 and 13, nullable Long at
     * 9, Int at 10, and the list serializer at 11.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = ParkingTriggerEvent.`$childSerializers`
        val stringSerializer = String.serializer()
        val longSerializer = Long.serializer()
        val nullableString = stringSerializer.nullable
        val nullableLong = longSerializer.nullable
        // The list serializer is taken from the event's own $childSerializers table, not built
        // here, so this array and deserialize use the same table entry.
        val wifiListSerializer = childSerializers[11]
        val nullableStringReason = stringSerializer.nullable
        val intSerializer = Int.serializer()
        val booleanSerializer = Boolean.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            longSerializer,
            booleanSerializer,
            booleanSerializer,
            nullableString,
            booleanSerializer,
            booleanSerializer,
            nullableLong,
            intSerializer,
            wifiListSerializer,
            stringSerializer,
            nullableStringReason,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ParkingTriggerEvent {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val childSerializers = ParkingTriggerEvent.`$childSerializers`
        // One bit per decoded element; the constructor checks it for missing fields
        var seen = 0
        // These defaults hold until an element is decoded. Because triggeredAt starts at 0,
        // wifiCount at 0 and the flags at false, only the mask tells a decoded zero or false apart
        // from an absent element.
        var eventId: String? = null
        var parkingId: String? = null
        var transitionType: String? = null
        var triggeredAt = 0L
        var wifiEnabledAtTrigger = false
        var wifiEnableAttempted = false
        var wifiEnableResult: String? = null
        var locationServicesEnabled = false
        var scanRequested = false
        var scanReadAt: Long? = null
        var wifiCount = 0
        var wifiAccessPoints: List<WifiAccessPoint>? = null
        var status: String? = null
        var failureReason: String? = null

        // Loops until the decoder reports DECODE_DONE. Any other index outside 0–13 throws
        // UnknownFieldException.
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    eventId = input.decodeStringElement(descriptor, 0)
                    // Bits accumulate as elements arrive. For example, input with only eventId,
                    // triggeredAt and status gives seen = 0x1 | 0x8 | 0x1000 = 0x1009, and a
                    // complete event sets all fourteen bits, 0x3FFF.
                    seen = seen or 0x1
                }
                1 -> {
                    parkingId = input.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    transitionType = input.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    triggeredAt = input.decodeLongElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    wifiEnabledAtTrigger = input.decodeBooleanElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    wifiEnableAttempted = input.decodeBooleanElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    // A nullable element still sets its bit, so an explicit null counts as
                    // present, unlike a key that is missing. The current value is passed as the
                    // previous one for formats that merge repeated elements.
                    wifiEnableResult = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), wifiEnableResult)
                    seen = seen or 0x40
                }
                7 -> {
                    locationServicesEnabled = input.decodeBooleanElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    scanRequested = input.decodeBooleanElement(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    scanReadAt = input.decodeNullableSerializableElement(descriptor, 9, Long.serializer(), scanReadAt)
                    seen = seen or 0x200
                }
                10 -> {
                    wifiCount = input.decodeIntElement(descriptor, 10)
                    seen = seen or 0x400
                }
                11 -> {
                    // The cast is unchecked because the shared table is typed as KSerializer<*>.
                    // It assumes that entry 11 serializes a List<WifiAccessPoint>, as the
                    // descriptor and childSerializers also assume.
                    wifiAccessPoints = input.decodeSerializableElement(
                        descriptor,
                        11,
                        childSerializers[11] as KSerializer<List<WifiAccessPoint>>,
                        wifiAccessPoints
                    )
                    seen = seen or 0x800
                }
                12 -> {
                    status = input.decodeStringElement(descriptor, 12)
                    seen = seen or 0x1000
                }
                13 -> {
                    failureReason = input.decodeNullableSerializableElement(descriptor, 13, String.serializer(), failureReason)
                    seen = seen or 0x2000
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed only after the loop ends and before the result is built, so the
        // decoder finishes the object before any construction.
        input.endStructure(descriptor)
        // The mask comes first, then the fields in descriptor order, then null for the final
        // parameter. Reordering these arguments without matching the descriptor would shift values
        // into the wrong fields.
        return ParkingTriggerEvent(
            seen,
            eventId,
            parkingId,
            transitionType,
            triggeredAt,
            wifiEnabledAtTrigger,
            wifiEnableAttempted,
            wifiEnableResult,
            locationServicesEnabled,
            scanRequested,
            scanReadAt,
            wifiCount,
            wifiAccessPoints,
            status,
            failureReason,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: ParkingTriggerEvent) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // All per-field output lives in write$Self, which receives the same descriptor. This
        // method only opens and closes the structure around it.
        ParkingTriggerEvent.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * The event has no type parameters, so the interface's default is returned unchanged.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
