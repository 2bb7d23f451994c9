/*
 * Uploads an image in three steps after fetching a session token: request an upload id and URL
 * from the API, send the file through FileUploader, then confirm the upload id to get the image
 * info.
 */
package net.zallario

import app.api.ApiService
import app.media.SourceInput
import app.session.SessionManager
import app.upload.FileUploader
import io.reactivex.Single
import lv.chi.data.model.feed.ImageInfoResponse
import lv.chi.data.model.imageupload.UploadImageResponse

class ImageUploader(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val imageUploadService: FileUploader
) {

    fun uploadImage(source: SourceInput): Single<ImageInfoResponse> =
        sessionService.getTokenSingle()
            .flatMap { authToken -> requestUploadUrl(source, authToken) }

    /**
     * Any failing step ends the chain with that error.
     */
    private fun requestUploadUrl(source: SourceInput, token: String): Single<ImageInfoResponse> =
        apiService.uploadImage(token)
            .flatMap { response -> uploadImageFile(token, source, response) }
            .flatMap { uploadId -> fetchImageInfo(token, uploadId) }

    /**
     * The upload completes without a value, so the id is passed on to the confirm step once it
     * succeeds.
     */
    private fun uploadImageFile(
        token: String,
        source: SourceInput,
        response: UploadImageResponse
    ): Single<String> =
        imageUploadService.upload(token, response.uploadId, response.uploadURL, source)
            .toSingleDefault(response.uploadId)

    private fun fetchImageInfo(token: String, uploadId: String): Single<ImageInfoResponse> =
        apiService.confirmImageUpload(token, uploadId)
}
