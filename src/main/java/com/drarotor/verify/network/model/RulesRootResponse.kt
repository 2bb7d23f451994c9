/*
 * Holds a required rules version and its role revisions, which default to an empty list.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RulesRootResponse(
  public val version: String,
  public val revisions: List<RulesRolesResponse> = emptyList()
)
