/*
 * Turns a boolean business flag into the label "business" or "client".
 */
package app.intercom

fun Boolean.userTypeLabel(): String = if (this) "business" else "client"
