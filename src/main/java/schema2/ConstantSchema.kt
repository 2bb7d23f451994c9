package schema2

import java.net.URI

/**
 * Schema validator that holds a JSON value; every instance passes and no error entry is produced.
 */
class ConstantSchema(
    uri: URI?,
    schemaLocation: jq.c_2,
    private val value: net.pwall.json.k_2?
) : net.pwall.json.schema.a_2.i_2(uri, schemaLocation) {

    /**
     * Equality also requires the stored value to match, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is ConstantSchema && super.equals(other) && value == other.value

    override fun hashCode(): Int = super.hashCode() xor value.hashCode()

    /**
     * Every instance validates, whatever its value or location.
     */
    override fun g(instance: net.pwall.json.k_2?, instanceLocation: jq.c_2): Boolean = true

    override fun k(
        relativeLocation: jq.c_2,
        instance: net.pwall.json.k_2?,
        instanceLocation: jq.c_2
    ): kq.a_2? {
        // Returning null means no error entry is ever reported.
        return null
    }

}
