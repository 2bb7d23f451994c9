/*
 * Looks up a MIME type: content URIs ask the ContentResolver, file URIs use the extension after
 * the last dot, and any other scheme yields null.
 */
package app.util.mime

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

fun Uri.getMimeType(context: Context): String? {
    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            context.contentResolver.getType(this)
        }
        ContentResolver.SCHEME_FILE -> {
            getMimeTypeFromName(toString())
        }
        else -> null
    }
}

fun getMimeTypeFromName(name: String): String? {
    // A name without a dot gives an empty extension, while "a/b.pdf" looks up "pdf".
    return MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(name.substringAfterLast('.', ""))
}
