/*
 * Reports whether the CAMERA runtime permission is currently granted for this context.
 */
package app.ui.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun hasCameraPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(
        context,
        android.Manifest.permission.CAMERA,
    ) == PackageManager.PERMISSION_GRANTED
