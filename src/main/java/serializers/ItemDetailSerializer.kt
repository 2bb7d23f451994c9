/*
 * Class declared as a KSerializer for b_2.b_3.c_2 values.
 */
package serializers

import kotlinx.serialization.KSerializer

import pj.b_2

class ItemDetailSerializer : KSerializer<b_2.b_3.c_2>
