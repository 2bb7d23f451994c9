// Stands in for SQLCipher for Android (net.zetetic:android-database-sqlcipher): the members the
// certificate database calls. SQLCipher's native library is built for Android devices only and cannot
// load on the JVM that hosts the app here (Robolectric, on Arm and x86 alike), so the database opens
// through the platform's SQLite, unencrypted; the passphrase is taken and not used.
package net.sqlcipher.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportFactory(private val passphrase: ByteArray) : SupportSQLiteOpenHelper.Factory by FrameworkSQLiteOpenHelperFactory()

class SQLiteDatabase {
    companion object {
        /** The passphrase's bytes as SQLCipher takes them: the characters in UTF-8. */
        @JvmStatic
        fun getBytes(data: CharArray): ByteArray = String(data).toByteArray(Charsets.UTF_8)
    }
}
