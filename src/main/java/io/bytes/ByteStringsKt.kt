/*
 * Converts between strings and byte arrays using UTF-8 in both directions.
 */
package io.bytes

fun String.asUtf8ToByteArray(): ByteArray = this.toByteArray(Charsets.UTF_8)

fun ByteArray.toUtf8String(): String = String(this, Charsets.UTF_8)
