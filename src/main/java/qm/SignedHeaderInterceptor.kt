package qm

import uq.Interceptor
import uq.Response

internal class SignedHeaderInterceptor(
    private val drarotorApp: String,
    private val clientVersion: Int,
    private val signer: RequestSigner,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The signature covers the method and URL as they are before the headers below are added,
        // so those headers are never part of what is signed.
        val signature = signer.signRequest(request.h(), request.k().d())

        // Adds the app, device id, signature and version headers to a copy of the request.
        val requestWithHeaders = request.i().a(
            "SpendoApp",
            drarotorApp
        ).a(
            "SpendoDeviceID",
            signer.getDeviceId()
        ).a(
            "SpendoSig",
            signature
        ).a(
            "DrarotorVersion",
            clientVersion.toString()
        ).b()

        return chain.proceed(requestWithHeaders)
    }
}
