/*
 * Describes one rule by its code, description and condition strings. The localized descriptions
 * use keys with a colon suffix and stay null when those keys are absent.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuleResponse(
    val code: String,
    val businessDescription: String,
    @Json(name = "businessDescription:en") val businessDescriptionEn: String? = null,
    @Json(name = "businessDescription:ru") val businessDescriptionRu: String? = null,
    val conditions: List<String>
)
