/*
 * Declares a class built from a content resolver and a cache directory, keeping neither as a
 * property.
 */
package app.upload

import android.content.ContentResolver
import java.io.File

class FileUploadCache(contentResolver: ContentResolver, cacheDir: File)
