/*
 * Pairs a token string with the id of the company it belongs to.
 */
package app.company

data class CompanyWithToken(
  val token: String,
  val companyId: String
)
