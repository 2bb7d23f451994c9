/*
 * Moshi-mapped wrapper holding a list of rules, empty by default.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RulesListResponse(
  public val rules: List<RuleResponse> = emptyList()
)
