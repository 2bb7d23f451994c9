/*
 * Class declared as a KSerializer for b_2.c_2 values.
 */
package serializers

import kotlinx.serialization.KSerializer

import pj.b_2

class ItemSummarySerializer : KSerializer<b_2.c_2>
