package app.upload

import ef.b_2
import ef.c_2
import java.io.IOException
import media.UploadSource
import net.cytalix.SourceRequestBody
import uq.b0_2
import uq.y_2
import uq.z_2

class FileUploader(
    private val okHttpClient: z_2
) {

    /**
     * Performs one upload and completes or fails the emitter exactly once on each path.
     */
    private class UploadHelperEmitter(
            private val source: UploadSource,
            private val url: String,
            private val token: String,
            private val outer: FileUploader,
            private val id: String,
            private val emitter: c_2
    ) {


        fun run() {

            // A multipart body with a single part named "file" that streams from the source.
            val body = y_2.a_2()
                .b("file", "file", SourceRequestBody.create(source))
                .e()

            val req = b0_2.a_2()
                .j(url)
                .a("Bearer", token)
                .g(body)
                .b()


            // Transport failures go to the emitter as errors instead of being thrown.
            val response = try {
                val result = outer.okHttpClient.a(req).execute()
                result
            } catch (x: IOException) {
                emitter.a(x)
                return
            }



            // A successful response completes the emitter; any other status falls through to an
            // error naming the id and url.
            if (response.s0()) {
                emitter.c()
                return
            }


            emitter.a(IOException("Unable to upload file: id: " + id + ", url: " + url + ", error: " + response.G()))
        }
    }

    fun upload(token: String, id: String, url: String, source: UploadSource): b_2 {

        // The upload runs only when the returned value is subscribed to, and runs again on each
        // subscription.
        return b_2.i { emitter ->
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
