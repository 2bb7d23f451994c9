package com.drarotor.verify.network.model

import com.squareup.moshi.JsonClass

/**
 * An empty list is valid; only an absent or null list is rejected.
 */
@JsonClass(generateAdapter = true)
data class DenyListResponse(
    val certificateDenyList: List<String>
)
