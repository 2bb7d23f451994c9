/*
 * Retrofit interface of suspend GET calls that return parsed bodies, so callers await them inside
 * a coroutine; the paths are relative to the client's base URL.
 */
package api

import com.drarotor.verify.network.model.CertResponse
import com.drarotor.verify.network.model.DenyListResponse
import com.drarotor.verify.network.model.RulesRootResponse
import retrofit2.http.GET

/**
 * The certificate verifier's backend: trusted signing certificates, revoked certificate
 * identifiers and the national rule sets.
 */
interface ApiService {
    @GET("verifier/certificates")
    suspend fun getCertificates(): List<CertResponse>

    @GET("verifier/deny-list")
    suspend fun getDenyList(): DenyListResponse

    @GET("verifier/rules")
    suspend fun getRules(): RulesRootResponse
}
