/*
 * Defines user roles keyed by their string value, treats Admin and Owner as having admin rights,
 * and makes Worker the lookup's default.
 */
package app.company

import lookup.EnumLookup as ValueMapper

enum class UserRole(val value: String) {
  Worker("worker"),
  Admin("admin"),
  Owner("owner"),
  ;

  fun hasAdminRights(): Boolean = this == Admin || this == Owner

  companion object : ValueMapper<String, UserRole>(UserRole.values().associateBy { it.value }) {
    override fun defaultValue(): UserRole = Worker
  }
}
