/*
 * Wraps a uri as upload content: type and size come from content resolver lookups, and each
 * stream() call opens a new input stream that the caller must close.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Content to upload: its type, its length in bytes (-1 when unknown) and a fresh stream of it.
 */
interface SourceInput {
    fun getContentType(): String?

    fun getLength(): Long

    fun stream(): InputStream

    companion object {
        /**
         * Keeps the application context, so the input does not hold on to an activity.
         */
        fun create(context: Context, uri: Uri): SourceInput = UriSourceInput(context.applicationContext, uri)
    }
}

/**
 * Content behind a content:// or file:// uri, read through the content resolver.
 */
private class UriSourceInput(private val context: Context, private val uri: Uri) : SourceInput {

    override fun getContentType(): String? = context.contentResolver.getType(uri)

    /**
     * Queries only the SIZE column; a null cursor, a missing column, an empty result or a null
     * size all give -1.
     */
    override fun getLength(): Long =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) cursor.getLong(index) else -1L
        } ?: -1L

    /**
     * A resolver that returns null is turned into a FileNotFoundException naming the uri.
     */
    override fun stream(): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
}
