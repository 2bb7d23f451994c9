/*
 * Writes d_2 values as their toString text under the serial name LocalDate, and reads them back by
 * passing the decoded string to d_2.d.a.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import pj.d_2

object LocalDateSerializer : KSerializer<d_2> {
    /**
     * The descriptor follows the same form as InstantSerializer's, differing only in its serial
     * name.
     */
    override val descriptor: SerialDescriptor =
        uj.g_2.a("LocalDate", uj.e_2.i_2.a)

    override fun serialize(encoder: Encoder, value: d_2) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): d_2 =
        d_2.d.a(decoder.decodeString())

}
