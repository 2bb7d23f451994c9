/*
 * Opens three private SharedPreferences files by fixed name; renaming one leaves the values
 * already stored under the old name unread.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences

fun getDebugPreferences(context: Context): SharedPreferences = context.getSharedPreferences("debug_prefs", Context.MODE_PRIVATE)

fun getMiscPreferences(context: Context): SharedPreferences = context.getSharedPreferences("miscellaneous_local_prefs", Context.MODE_PRIVATE)

fun getAuthPreferences(context: Context): SharedPreferences = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
