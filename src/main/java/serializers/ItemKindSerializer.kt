/*
 * Class declared as a KSerializer for f_2 values.
 */
package serializers

import kotlinx.serialization.KSerializer

import pj.f_2

class ItemKindSerializer : KSerializer<f_2>
