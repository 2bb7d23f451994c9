/*
 * Streams a SourceInput as an OkHttp request body, taking length and content type from the source.
 */
package net.cytalix

import app.media.SourceInput
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A [RequestBody] that reads from a [SourceInput].
 */
class SourceRequestBody private constructor(
    val source: SourceInput
) : RequestBody() {

    /**
     * Parsed once on first use; a blank or unparsable type yields null.
     */
    private val contentTypeLazy by lazy {
        source.getContentType()?.takeIf { it.isNotBlank() }?.toMediaTypeOrNull()
    }

    override fun contentLength(): Long = source.getLength()

    override fun contentType(): MediaType? = contentTypeLazy

    /**
     * Opens the source's stream on each call and closes it after copying.
     */
    override fun writeTo(sink: BufferedSink) {
        source.stream().source().use { source ->
            sink.writeAll(source)
        }
    }

    companion object Factory {
        fun create(source: SourceInput): RequestBody = SourceRequestBody(source)
    }
}
