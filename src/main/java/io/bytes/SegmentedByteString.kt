/*
 * Represents one logical byte string spread over several arrays and answers ByteString calls by
 * walking the segments in order through the directory. Reads, comparisons, hashing and digests do
 * not join the arrays. L passes slices of them to a Buffer piece by piece. J, a, s, toString and t
 * first copy everything into one flat array.
 */
package io.bytes

import segments.SegmentIndex
import java.security.MessageDigest

/**
 * A byte string made of several byte arrays (segments). The directory holds, for each segment,
 * the end offset of that segment within this byte string in its first half, and the start
 * position of the segment's data inside its array in its second half.
 */
class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray,
) : ByteString(x.n()) {

    /**
     * Each call builds a fresh flat copy, so every method that delegates through it costs time and
     * memory in proportion to the length.
     */
    private fun toByteStringCopy(): ByteString = ByteString(toByteArrayCopy())

    override fun J(): ByteString = toByteStringCopy().J()

    /** Writes [byteCount] bytes starting at [offset] to [buffer], sharing the segment arrays.  */
    override fun L(buffer: Buffer, offset: Int, byteCount: Int) {
        // Each pass covers one segment from pos to the earlier of limit and that segment's end.
        // For example, take segments of 3 and 5 bytes with directory [3, 8, 0, 10], offset 2 and
        // byteCount 4, starting in segment 0. This gives a 1-byte piece at index 2 of the first
        // array, then a 3-byte piece at index 10 of the second.
        var pos = offset
        val limit = offset + byteCount
        var segmentIndex = SegmentIndex.b(this, offset)
        while (pos < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val bytesOffset = directory[segments.size + segmentIndex]
            val w =
                minOf(limit, segmentOffset + segmentSize) - pos
            val bo =
                bytesOffset + (pos - segmentOffset)
            val segment =
                Segment(segments[segmentIndex], bo, bo + w, true, false)
            if (buffer.c == null) {
                segment.g = segment
                segment.f = segment.g
                buffer.c = segment.f
            } else {
                var tail = buffer.c
                tail = tail!!.g!!
                tail.c(segment)
            }
            pos += w
            segmentIndex++
        }
        buffer.t0(buffer.v0() + byteCount)
    }

    /**
     * A segment's length is its end offset minus the previous one. With directory [3, 8, 0, 10],
     * bytes 0 to 2 of the first array and bytes 10 to 14 of the second fill result positions 0 to
     * 7.
     */
    fun toByteArrayCopy(): ByteArray {
        val result = ByteArray(G())
        var resultPos = 0
        var segmentOffset = 0
        for (s in 0 until segments.size) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val w = nextSegmentOffset - segmentOffset
            segments[s].copyInto(
                result, resultPos,
                segmentPos, segmentPos + w
            )
            resultPos += w
            segmentOffset = nextSegmentOffset
        }
        return result
    }

    override fun a(): String = toByteStringCopy().a()

    /**
     * Any ByteString with the same G() whose bytes match through x over that whole range counts as
     * equal, so a segmented string can equal a flat one.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is ByteString) {
            if (other.G() == G()
                && x(0, other, 0, G())
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Feeding each segment's slice in order gives the same digest as the flattened bytes, without
     * building them.
     */
    override fun h(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)

        var segmentOffset = 0
        for (s in 0 until segments.size) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            messageDigest.update(segments[s], segmentPos, nextSegmentOffset - segmentOffset)
            segmentOffset = nextSegmentOffset
        }
        val digestBytes = messageDigest.digest()
        return ByteString(digestBytes)
    }

    /**
     * A nonzero value from p() is returned at once. Otherwise the bytes are folded as 31 * result
     * + byte, starting from 1, which is the formula java.util.Arrays.hashCode uses on the
     * flattened bytes. The result is passed to A().
     */
    override fun hashCode(): Int {
        var result = p()
        if (result != 0) return result

        result = 1
        var pos = 0
        for (s in 0 until segments.size) {
            val segmentOffset = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            val segmentSize = nextSegmentOffset - pos
            var i = segmentOffset
            val limit = segmentOffset + segmentSize
            while (i < limit) {
                result = 31 * result + segment[i]
                i++
            }
            pos = nextSegmentOffset
        }

        A(result)
        return result
    }

    override fun q(): Int = directory[segments.size - 1]

    override fun s(): String = toByteStringCopy().s()

    override fun t(): ByteArray = toByteArrayCopy()

    override fun toString(): String = toByteStringCopy().toString()

    /**
     * The segment's start in the logical string is subtracted from pos and its start in the array
     * is added. With directory [3, 8, 0, 10], pos 5 lies in the second segment and is read at
     * array index 5 - 3 + 10 = 12.
     */
    override fun u(pos: Int): Byte {
        Util.b(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = SegmentIndex.b(this, pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun x(
        offset: Int, other: ByteString,
        otherOffset: Int, byteCount: Int,
    ): Boolean {
        // Only this string's range is checked here, and other's bounds are left to other.y.
        // other.y receives one segment slice per pass, and the first false ends the comparison.
        var offset = offset
        var otherOffset = otherOffset
        if (offset < 0
            || offset > G() - byteCount
        ) {
            return false
        }
        val limit = offset + byteCount
        var segmentIndex = SegmentIndex.b(this, offset)
        while (offset < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val segmentPos = directory[segments.size + segmentIndex]
            val w =
                minOf(limit, segmentOffset + segmentSize) - offset
            if (!other.y(
                    otherOffset, segments[segmentIndex],
                    segmentPos + (offset - segmentOffset), w
                )
            ) {
                return false
            }
            otherOffset += w
            offset += w
            segmentIndex++
        }
        return true
    }

    override fun y(
        offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int,
    ): Boolean {
        // A range outside either side returns false rather than throwing. Otherwise each segment
        // slice and the matching part of other go to Util.a, and its first false ends the loop.
        var offset = offset
        var otherOffset = otherOffset
        if (offset < 0
            || offset > G() - byteCount
            || otherOffset < 0
            || otherOffset > other.size - byteCount
        ) {
            return false
        }
        val limit = offset + byteCount
        var segmentIndex = SegmentIndex.b(this, offset)
        while (offset < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentOffset
            val segmentPos = directory[segments.size + segmentIndex]
            val w =
                minOf(limit, segmentOffset + segmentSize) - offset
            if (!Util.a(
                    segments[segmentIndex],
                    segmentPos + (offset - segmentOffset), other, otherOffset, w
                )
            ) {
                return false
            }
            otherOffset += w
            offset += w
            segmentIndex++
        }
        return true
    }
}
