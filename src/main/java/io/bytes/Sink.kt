package io.bytes

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Buffer
import okio.Timeout

/**
 * A destination for bytes that are pulled out of a Buffer.
 */
interface Sink : Closeable, Flushable {

    /** Appends [byteCount] bytes taken from [source] to this sink. */
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    /**
     * Pushes buffered bytes on to the destination.
     */
    @Throws(IOException::class)
    override fun flush()

    /** Returns the timeout for this sink.  */
    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
