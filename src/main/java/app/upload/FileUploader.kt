/*
 * Uploads a source as a multipart POST through OkHttp and reports the outcome as an RxJava
 * Completable. upload only wraps the work, so each subscription runs one new upload on the
 * subscribing thread. There, UploadHelperEmitter.run builds a body with one "file" part and adds
 * the token as a header. It blocks on execute, then signals completion for a 2xx reply or an error
 * for a network failure or any other status.
 */
package app.upload

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import java.io.IOException
import app.media.SourceInput as UploadSource
import net.cytalix.SourceRequestBody
import okhttp3.Request
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

class FileUploader(
    private val okHttpClient: OkHttpClient
) {

    private class UploadHelperEmitter(
            private val source: UploadSource,
            private val url: String,
            private val token: String,
            private val outer: FileUploader,
            private val id: String,
            private val emitter: CompletableEmitter
    ) {


        fun run() {

            val body = MultipartBody.Builder()
                .addFormDataPart("file", "file", SourceRequestBody.create(source))
                .build()

            val req = Request.Builder()
                .url(url)
                .addHeader("Bearer", token)
                .post(body)
                .build()


            // An IOException from execute goes straight to onError, and the return skips the
            // status check because there is no response to inspect.
            val response = try {
                val result = outer.okHttpClient.newCall(req).execute()
                result
            } catch (x: IOException) {
                emitter.onError(x)
                return
            }
            // Closing releases the body before the status is read; isSuccessful and message come
            // from the status line, which stays readable after close.
            response.close()



            // isSuccessful holds only for codes 200 to 299, so redirects that were not followed
            // count as failures.
            if (response.isSuccessful) {
                emitter.onComplete()
                return
            }


            // The error carries the id, the url and the HTTP reason phrase so that failed uploads
            // can be told apart.
            emitter.onError(IOException("Unable to upload file: id: " + id + ", url: " + url + ", error: " + response.message))
        }
    }

    fun upload(token: String, id: String, url: String, source: UploadSource): Completable {

        return Completable.create { emitter ->
            UploadHelperEmitter(
                source,
                url,
                token,
                this,
                id,
                emitter
            ).run()
        }
    }
}
