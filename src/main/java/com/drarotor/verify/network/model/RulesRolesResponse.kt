/*
 * Moshi-mapped validity window with optional string bounds and role rule sets, empty by default.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RulesRolesResponse(
  public val validFrom: String? = null,
  public val validTill: String? = null,
  public val roles: List<RulesSetResponse> = emptyList()
)
