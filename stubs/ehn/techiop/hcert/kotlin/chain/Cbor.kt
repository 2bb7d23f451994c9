// Stand-in support for hcert-kotlin (ehn.techiop.hcert.kotlin.chain; the library and its CBOR
// dependency are not served here): a minimal CBOR (RFC 8949) reader and writer for the COSE and CWT
// structures of a DCC. Maps decode to LinkedHashMap, byte strings to ByteArray, integers to Long.
package ehn.techiop.hcert.kotlin.chain

import java.io.ByteArrayOutputStream

object Cbor {
    class Tagged(val tag: Long, val value: Any?)

    fun decode(bytes: ByteArray): Any? {
        val reader = Reader(bytes)
        val value = reader.read()
        if (reader.pos != bytes.size) throw IllegalArgumentException("Trailing bytes after CBOR item")
        return value
    }

    fun encode(value: Any?): ByteArray = ByteArrayOutputStream().also { write(it, value) }.toByteArray()

    private class Reader(val b: ByteArray) {
        var pos = 0

        private fun byte(): Int {
            if (pos >= b.size) throw IllegalArgumentException("Truncated CBOR")
            return b[pos++].toInt() and 0xff
        }

        // Info 31, the indefinite-length form RFC 8949 allows for strings, arrays and maps, is
        // rejected, as are the reserved values 28 to 30.
        private fun argument(info: Int): Long = when {
            info < 24 -> info.toLong()
            info in 24..27 -> (0 until (1 shl (info - 24))).fold(0L) { acc, _ -> (acc shl 8) or byte().toLong() }
            else -> throw IllegalArgumentException("Unsupported CBOR length $info")
        }

        private fun bytes(n: Long): ByteArray {
            if (n < 0 || pos + n > b.size) throw IllegalArgumentException("Truncated CBOR")
            return b.copyOfRange(pos, pos + n.toInt()).also { pos += n.toInt() }
        }

        fun read(): Any? {
            val initial = byte()
            val major = initial shr 5
            val info = initial and 0x1f
            if (major == 7) {
                return when (info) {
                    20 -> false
                    21 -> true
                    22, 23 -> null
                    25 -> halfToDouble(argument(info).toInt())
                    26 -> Float.fromBits(argument(info).toInt()).toDouble()
                    27 -> Double.fromBits(argument(info))
                    else -> throw IllegalArgumentException("Unsupported CBOR simple value $info")
                }
            }
            val arg = argument(info)
            return when (major) {
                0 -> arg
                1 -> -1 - arg
                2 -> bytes(arg)
                3 -> String(bytes(arg), Charsets.UTF_8)
                4 -> (0 until arg).map { read() }
                5 -> LinkedHashMap<Any?, Any?>().also { map -> repeat(arg.toInt()) { map[read()] = read() } }
                else -> Tagged(arg, read())
            }
        }

        private fun halfToDouble(h: Int): Double {
            val exp = (h shr 10) and 0x1f
            val mant = h and 0x3ff
            val value = when (exp) {
                0 -> mant * Math.pow(2.0, -24.0)
                31 -> if (mant == 0) Double.POSITIVE_INFINITY else Double.NaN
                else -> (mant + 1024) * Math.pow(2.0, exp - 25.0)
            }
            return if (h and 0x8000 != 0) -value else value
        }
    }

    private fun header(out: ByteArrayOutputStream, major: Int, arg: Long) {
        val m = major shl 5
        when {
            arg < 24 -> out.write(m or arg.toInt())
            arg < 0x100 -> { out.write(m or 24); out.write(arg.toInt()) }
            arg < 0x10000 -> { out.write(m or 25); for (s in 8 downTo 0 step 8) out.write((arg shr s).toInt() and 0xff) }
            arg < 0x100000000L -> { out.write(m or 26); for (s in 24 downTo 0 step 8) out.write((arg shr s).toInt() and 0xff) }
            else -> { out.write(m or 27); for (s in 56 downTo 0 step 8) out.write((arg shr s).toInt() and 0xff) }
        }
    }

    private fun write(out: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> out.write(0xf6)
            false -> out.write(0xf4)
            true -> out.write(0xf5)
            is Int, is Long -> (value as Number).toLong().let { if (it >= 0) header(out, 0, it) else header(out, 1, -1 - it) }
            is Double -> { out.write(0xfb); val bits = value.toRawBits(); for (s in 56 downTo 0 step 8) out.write((bits shr s).toInt() and 0xff) }
            is ByteArray -> { header(out, 2, value.size.toLong()); out.write(value) }
            is String -> value.toByteArray(Charsets.UTF_8).let { header(out, 3, it.size.toLong()); out.write(it) }
            is List<*> -> { header(out, 4, value.size.toLong()); value.forEach { write(out, it) } }
            is Map<*, *> -> { header(out, 5, value.size.toLong()); value.forEach { (k, v) -> write(out, k); write(out, v) } }
            is Tagged -> { header(out, 6, value.tag); write(out, value.value) }
            else -> throw IllegalArgumentException("Cannot encode ${value::class} as CBOR")
        }
    }
}
