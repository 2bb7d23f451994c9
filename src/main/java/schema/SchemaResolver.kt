/*
 * Loads JSON or YAML schema documents by URI through the supplied resolver and keeps them in
 * memory, keyed both by the requested URI and by the normalized URI of the schema's declared id,
 * so a later lookup by either skips reading. A case-insensitive path suffix picks the parser.
 */
package schema

import java.io.InputStream
import java.net.URI
import net.pwall.json.JSON
import net.pwall.json.JSONValue
import net.pwall.json.schema.JSONSchemaException
import net.pwall.yaml.YAMLSimple

class SchemaResolver(private val uriResolver: (URI) -> InputStream?) {

    private val schemaCache = mutableMapOf<URI, JSONValue>()

    // Also caches the schema under the URI of its declared id
    private fun indexSchema(schema: JSONValue) {
        val id = SchemaIds.idOf(schema)
        if (id != null)
            schemaCache[SchemaIds.normalizeUri(URI(id))] = schema
    }

    fun getSchema(uri: URI): JSONValue {
        // Keys are compared as given; the requested URI is not normalized.
        schemaCache[uri]?.let { return it }
        val schema = try {
            val name = uri.path
            val uriInputStream = uriResolver(uri) ?: throw JSONSchemaException("Can't resolve name - $uri")
            if (name.matchesSuffix(".yaml") || name.matchesSuffix(".yml"))
                (YAMLSimple.process(uriInputStream).rootNode ?: throw JSONSchemaException("Schema file is null - $uri"))
            else
                (JSON.parse(uriInputStream) ?: throw JSONSchemaException("Schema file is null - $uri"))
        } catch (e: Exception) {
            // Every failure, the unresolved-name and null-document cases included, is wrapped
            // again here, so callers get one exception type with the cause attached.
            throw JSONSchemaException("Error reading schema file - $uri", e)
        }
        // Stored only after a successful parse, so a URI that failed is read again on the next
        // call.
        schemaCache[uri] = schema
        indexSchema(schema)
        return schema
    }

    companion object {
        private fun String.matchesSuffix(suffix: String): Boolean {
            return this.endsWith(suffix, ignoreCase = true)
        }
    }
}
