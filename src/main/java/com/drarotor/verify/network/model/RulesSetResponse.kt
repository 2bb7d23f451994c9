/*
 * Holds one rule set read from JSON: code and businessDescription are required, while the
 * localized descriptions and the v, r and t lists default to null.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RulesSetResponse(
    val code: String,
    val businessDescription: String,
    @Json(name = "businessDescription:en")
    val businessDescriptionEn: String? = null,
    @Json(name = "businessDescription:ru")
    val businessDescriptionRu: String? = null,
    val v: RulesListResponse? = null,
    val r: RulesListResponse? = null,
    val t: RulesListResponse? = null,
)
