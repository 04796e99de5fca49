/*
 * Implements the kotlinx serialization contract for TrafficUpdatePayload over four fields: path,
 * carPlate, status and amount. The descriptor fixes each field's index, childSerializers lists the
 * serializers in that same order, and deserialize reads fields by index in whatever order the
 * input gives them. Decoding tracks which fields were seen in a bitmask and passes the mask
 * together with the collected values to the payload's constructor. Encoding hands the whole write
 * off to the payload's own write method.
 */
package app.remote

import ir.ralbeto.app.data.network.dto.CarPlate
import ir.ralbeto.app.data.repository.PathInfo
import ir.ralbeto.app.data.repository.TrafficUpdatePayload
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

object TrafficUpdatePayloadSerializer : GeneratedSerializer<TrafficUpdatePayload> {

    /**
     * The order of addElement calls sets indices 0 to 3, which the decode loop and
     * childSerializers both depend on; the false flag marks each element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ir.ralbeto.app.data.repository.TrafficUpdatePayload", this, 4).apply {
        addElement("path", false)
        addElement("carPlate", false)
        addElement("status", false)
        addElement("amount", false)
    }

    /**
     * This must stay in descriptor order: path, carPlate, status, amount.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(PathInfoSerializer, CarPlate.serializer(), String.serializer(), Long.serializer())

    override fun deserialize(decoder: Decoder): TrafficUpdatePayload {
        val descriptorObj = descriptor
        val beginStructure = decoder.beginStructure(descriptorObj)
        var pathInfo: PathInfo? = null
        var carPlate: CarPlate? = null
        var status: String? = null
        var amount: Long = 0
        // One bit per field: path 1, carPlate 2, status 4, amount 8. For example, input with only
        // path and status gives a mask of 5.
        var seenMask: Int = 0
        var reading: Boolean = true
        while (reading) {
            // The loop ends when the decoder returns -1, meaning no elements are left.
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptorObj)
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    pathInfo = beginStructure.decodeSerializableElement(descriptorObj, 0, PathInfoSerializer, pathInfo)
                    seenMask = seenMask or 1
                } else if (decodeElementIndex == 1) {
                    carPlate = beginStructure.decodeSerializableElement(descriptorObj, 1, CarPlate.serializer(), carPlate)
                    seenMask = seenMask or 2
                } else if (decodeElementIndex == 2) {
                    status = beginStructure.decodeStringElement(descriptorObj, 2)
                    seenMask = seenMask or 4
                } else if (decodeElementIndex == 3) {
                    amount = beginStructure.decodeLongElement(descriptorObj, 3)
                    seenMask = seenMask or 8
                } else {
                    // An index outside 0 to 3 aborts decoding; with a Json instance that ignores
                    // unknown keys, those keys are skipped before they ever reach this point.
                    throw UnknownFieldException(decodeElementIndex)
                }
            } else {
                reading = false
            }
        }
        beginStructure.endStructure(descriptorObj)
        // Fields that never appeared reach the constructor as null, or 0 for amount, with their
        // bits clear in the mask.
        return TrafficUpdatePayload(seenMask, pathInfo, carPlate, status, amount, null as SerializationConstructorMarker?)
    }

    override fun serialize(encoder: Encoder, value: TrafficUpdatePayload) {
        val descriptorObj = descriptor
        val beginStructure = encoder.beginStructure(descriptorObj)
        TrafficUpdatePayload.`write$Self$app_mynexparkRelease`(value, beginStructure, descriptorObj)
        beginStructure.endStructure(descriptorObj)
    }

    /**
     * The payload has no type parameters, so there is nothing to return.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
