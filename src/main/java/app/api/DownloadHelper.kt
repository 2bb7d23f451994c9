/*
 * Queues a file download through Android's DownloadManager, building the URL from the configured
 * base URL and attaching bearer auth, the app name, the device id and a request signature as
 * headers.
 */
package app.api

import android.app.DownloadManager
import android.net.Uri
import config2.BaseUrlProvider

class DownloadHelper(
    private val appName: String,
    private val signer: RequestSigner,
    private val configurationStore: BaseUrlProvider,
    private val downloadManager: DownloadManager
) {

    /**
     * Returns the id from enqueue. The URL drops one leading slash, so a base B/ with /doc/1 gives
     * B/doc/1, but the signature is computed on filePath unchanged. The title always gets .pdf
     * appended.
     */
    fun enqueueDownload(token: String, filePath: String, fileName: String) =
        downloadManager.enqueue(
            DownloadManager.Request(
                Uri.parse(
                    "${configurationStore.baseUrl}${
                    filePath.removePrefix(
                        "/"
                    )
                    }"
                )
            )
                .addRequestHeader("Authorization", "Bearer $token")
                .addRequestHeader("SpendoApp", appName)
                .addRequestHeader("SpendoDeviceID", signer.deviceId)
                .addRequestHeader("SpendoSig", signer.signRequest("GET", filePath))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle("$fileName.pdf")
        )


}
