/*
 * Compresses a message in place: compress deflates the buffer's bytes into deflatedBytes, adjusts
 * the ending against DeflateConstants.TAIL, and writes the result back into the same buffer.
 */
package app.compress

import io.bytes.Buffer
import io.bytes.ByteString
import io.bytes.DeflaterSink
import java.io.Closeable
import java.util.zip.Deflater

internal class MessageDeflater(
    private val noContextTakeover: Boolean,
) : Closeable {
    private val deflatedBytes = Buffer()
    /**
     * Default compression level; true selects raw deflate with no zlib header or checksum.
     */
    private val deflater = Deflater(-1, true)

    // This sink performs the deflating into deflatedBytes.
    private val deflaterSink = DeflaterSink(deflatedBytes, deflater)

    fun compress(buffer: Buffer) {
        // deflatedBytes must be empty, which holds after each call because the final write drains
        // it.
        require(deflatedBytes.size == 0L)

        if (noContextTakeover) {
            // reset drops the dictionary, so no earlier message shapes this one.
            deflater.reset()
        }

        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        if (deflatedBytes.endsWith(DeflateConstants.TAIL)) {
            // Trim the tail off the deflated message.
            val newSize = deflatedBytes.size - 4L
            deflatedBytes.readAndWriteUnsafe().use { cursor ->
                cursor.resizeBuffer(newSize)
            }
        } else {
            // Add a 0x00 byte.
            deflatedBytes.writeByte(0)
        }

        buffer.write(deflatedBytes, deflatedBytes.size)
    }

    override fun close() {
        deflaterSink.close()
    }

    private fun Buffer.endsWith(suffix: ByteString): Boolean = rangeEquals(size - suffix.size, suffix)
}
