/*
 * Adds four headers to each request passing through this OkHttp interceptor: the app value, the
 * signer's device id, a signature and the client version as text. It then proceeds with the
 * rebuilt request.
 */
package qm

import app.api.RequestSigner
import okhttp3.Interceptor
import okhttp3.Response

internal class SignedHeaderInterceptor(
    private val drarotorApp: String,
    private val clientVersion: Int,
    private val signer: RequestSigner,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the method and encoded path are signed, so query strings and bodies do not affect
        // the signature.
        val signature = signer.signRequest(request.method, request.url.encodedPath)

        val requestWithHeaders = request.newBuilder().addHeader(
            "SpendoApp",
            drarotorApp
        ).addHeader(
            "SpendoDeviceID",
            signer.deviceId
        ).addHeader(
            "SpendoSig",
            signature
        ).addHeader(
            "DrarotorVersion",
            clientVersion.toString()
        ).build()

        return chain.proceed(requestWithHeaders)
    }
}
