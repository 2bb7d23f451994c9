/*
 * Room database exposing the rule, certificate-signature and rules DAOs, stored encrypted through
 * SQLCipher. create builds it with a passphrase from VerifyStorePreferences.
 */
package com.drarotor.verify.store.db

import android.content.Context
import preferences.VerifyStorePreferences
import certificate.CertificateSignatureDao
import rule.RuleDao
import androidx.room.Room
import androidx.room.RoomDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import revoke.RulesDao

// Encrypted DB
abstract class CertificatesDB : RoomDatabase() {
    abstract fun ruleDao(): RuleDao
    abstract fun certificateSignatureDao(): CertificateSignatureDao
    abstract fun rulesDao(): RulesDao

    companion object {
        fun create(applicationContext: Context, prefs: VerifyStorePreferences): CertificatesDB {
            // The same ddPassphrase must be supplied on every open, or the existing file cannot be
            // decrypted.
            val passphrase: ByteArray = SQLiteDatabase.getBytes(prefs.ddPassphrase)
            val factory = SupportFactory(passphrase)
            return Room.databaseBuilder(applicationContext, CertificatesDB::class.java, "certificates-db")
                .openHelperFactory(factory)
                .build()
        }
    }
}
