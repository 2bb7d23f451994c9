package app.compress

import okio.Buffer
import okio.InflaterSource
import java.io.Closeable
import java.util.zip.Inflater

internal class MessageInflater(
    private val noContextTakeover: Boolean,
) : Closeable {
    private val pending = Buffer()
    /**
     * true selects raw deflate, matching the deflater's headerless output.
     */
    private val inflater = Inflater(true)

    // This source performs the inflating. It pulls from pending.
    private val inflaterSource = InflaterSource(pending, inflater)

    fun inflate(buffer: Buffer) {
        // Every call drains pending completely, so it must be empty on entry.
        require(pending.size == 0L)

        if (noContextTakeover) {
            inflater.reset()
        }

        pending.writeAll(buffer)

        // Append the 0x00 0x00 0xff 0xff tail to the source before inflating.
        pending.writeInt(0x0000ffff)

        // Read bytes from inflaterSource into the buffer until the inflater has consumed
        // everything that was pending, tail included.
        val endBytesRead = inflater.bytesRead + pending.size
        do {
            inflaterSource.readOrInflate(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < endBytesRead)
    }

    override fun close() {
        inflaterSource.close()
    }
}
