/*
 * Holds one certificate entry read from JSON, in which every field is a required, non-null string.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CertResponse(
    val kid: String,
    val timestamp: String,
    val country: String,
    val certificateType: String,
    val thumbprint: String,
    val signature: String,
    val rawData: String
)
