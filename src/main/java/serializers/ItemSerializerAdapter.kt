/*
 * Class declared as a KSerializer for k_2 values.
 */
package serializers

import kotlinx.serialization.KSerializer

import pj.k_2

class ItemSerializerAdapter : KSerializer<k_2>
