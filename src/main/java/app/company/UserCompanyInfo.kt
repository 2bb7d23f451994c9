/*
 * Holds a user's view of one company, including their role there.
 */
package app.company

data class UserCompanyInfo(
  val id: String,
  val title: String,
  val thumbnail: String?,
  val role: UserRole,
  val stripeEnabled: Boolean,
  val stripeInfoRequired: Boolean
)
