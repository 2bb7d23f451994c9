/*
 * Class declared as a KSerializer for b_2.b_3.b_4 values.
 */
package serializers

import kotlinx.serialization.KSerializer

import pj.b_2

class InstantSerializerImpl : KSerializer<b_2.b_3.b_4>
