/*
 * Byte suffix MessageDeflater checks for at the end of compressed output.
 */
package app.compress

import io.bytes.ByteString

object DeflateConstants {
    val TAIL = ByteString.decodeHex("000000ffff")
}
