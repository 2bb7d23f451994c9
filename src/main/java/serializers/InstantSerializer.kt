/*
 * Writes c_2 values as their toString text under the serial name Instant, and reads them back by
 * passing the decoded string to c_2.d.h.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import pj.c_2

object InstantSerializer : KSerializer<c_2> {
    override val descriptor: SerialDescriptor =
        uj.g_2.a("Instant", uj.e_2.i_2.a)

    override fun serialize(encoder: Encoder, value: c_2) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): c_2 =
        c_2.d.h(decoder.decodeString())
}
