/*
 * Room database implementation that creates, validates and clears an SQLite schema of five tables:
 * revoked certificates, certificate signatures, national rule sets, national rules and rule
 * conditions. createOpenHelper wires a RoomOpenHelper delegate into the SQLite open-helper
 * factory, so table creation, migration hooks, opening and schema checks all run through that
 * delegate. Registered callbacks are told about creation, opening and destructive migration in
 * list order. The invalidation tracker watches the same five tables. The three DAOs are created
 * lazily on first request, and each is cached in a volatile field so later calls reuse the same
 * instance.
 */
package com.drarotor.verify.store.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import revoke.RulesDao;
import revoke.RevokedCertificateDao_Impl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import rule.RuleDao;
import rule.RuleDao_Impl;
import certificate.CertificateSignatureDao;
import certificate.CertificateSignatureDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CertificatesDB_Impl extends CertificatesDB {
    /**
     * Set once by rulesDao(); volatile so the unlocked read in that accessor sees a fully built
     * instance.
     */
    private volatile RulesDao revokedCertificateDao;

    private volatile CertificateSignatureDao certificateSignatureDao;

    private volatile RuleDao ruleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate declares schema version 1, and RoomOpenHelper compares the identity hash
        // passed with it against the one stored in room_master_table to decide whether the file on
        // disk matches this schema.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs when a new database file is created; revokedCertificates is keyed only by
                // certificateId, so inserting a duplicate id hits the primary-key constraint.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `revokedCertificates` (`certificateId` TEXT NOT NULL, PRIMARY KEY(`certificateId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `certificateSignatures` (`kid` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `country` TEXT NOT NULL, `type` TEXT NOT NULL, `thumbprint` TEXT NOT NULL, `signature` TEXT NOT NULL, `rawData` TEXT NOT NULL, PRIMARY KEY(`kid`))");
                // AUTOINCREMENT keeps ruleSetId values from being reused after deletes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `nationalRuleSets` (`ruleSetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `descriptionLV` TEXT NOT NULL, `descriptionEN` TEXT, `descriptionRU` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_nationalRuleSets_code` ON `nationalRuleSets` (`code`)");
                // ruleSetId links rules to rule sets only by value with an index and no foreign
                // key, so deleting a rule set does not remove its rules.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `nationalRules` (`ruleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleSetId` INTEGER NOT NULL, `code` TEXT NOT NULL, `ruleSetCode` TEXT NOT NULL, `descriptionLV` TEXT NOT NULL, `descriptionEN` TEXT, `descriptionRU` TEXT, `documentType` TEXT NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_nationalRules_code` ON `nationalRules` (`code`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_nationalRules_ruleSetId` ON `nationalRules` (`ruleSetId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_nationalRules_documentType` ON `nationalRules` (`documentType`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `nationalRuleConditions` (`conditionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `condition` TEXT NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_nationalRuleConditions_ruleId` ON `nationalRuleConditions` (`ruleId`)");
                // Room reads the hash stored in row 42 back on later opens to detect a schema
                // change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee505aa49a7e4076f3d487c4953da74b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used on destructive migration; with no foreign keys between the tables, the drop
                // order does not matter.
                _db.execSQL("DROP TABLE IF EXISTS `revokedCertificates`");
                _db.execSQL("DROP TABLE IF EXISTS `certificateSignatures`");
                _db.execSQL("DROP TABLE IF EXISTS `nationalRuleSets`");
                _db.execSQL("DROP TABLE IF EXISTS `nationalRules`");
                _db.execSQL("DROP TABLE IF EXISTS `nationalRuleConditions`");
                // mCallbacks may be null when no callbacks were registered, so it is checked before
                // looping.
                if (CertificatesDB_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, and each callback hears about the
                    // drop after all five tables are gone.
                    for (int _i = 0, _size = CertificatesDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CertificatesDB_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Called after createAllTables on a new file, so callbacks can seed the fresh
                // tables.
                if (CertificatesDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CertificatesDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CertificatesDB_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker initialised before callbacks run, so
                // callbacks already see a usable database.
                CertificatesDB_Impl.this.mDatabase = _db;
                CertificatesDB_Impl.this.internalInitInvalidationTracker(_db);
                if (CertificatesDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CertificatesDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CertificatesDB_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers Room created before the migration statements run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks every table on disk against the schema the entities expect
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // In each Column, true means NOT NULL and the 1 after it is the column's position
                // in the primary key, with 0 meaning not part of it.
                final HashMap<String, TableInfo.Column> _columnsRevokedCertificates = new HashMap<String, TableInfo.Column>(1);
                _columnsRevokedCertificates.put("certificateId", new TableInfo.Column("certificateId", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRevokedCertificates = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRevokedCertificates = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRevokedCertificates = new TableInfo("revokedCertificates", _columnsRevokedCertificates, _foreignKeysRevokedCertificates, _indicesRevokedCertificates);
                // TableInfo.read describes the actual table on disk, and equals compares its
                // columns, foreign keys and indices with the expected set; the first table that
                // differs returns a failed result with both descriptions, and RoomOpenHelper then
                // refuses to open the database.
                final TableInfo _existingRevokedCertificates = TableInfo.read(_db, "revokedCertificates");
                if (!_infoRevokedCertificates.equals(_existingRevokedCertificates)) {
                    return new RoomOpenHelper.ValidationResult(false, "revokedCertificates(com.drarotor.verify.store.db.revoke.RevokedCertificateEntity).\n"
                            + " Expected:\n" + _infoRevokedCertificates + "\n"
                            + " Found:\n" + _existingRevokedCertificates);
                }
                // Seven columns, all NOT NULL, with kid as the only primary-key column, matching
                // the CREATE statement for this table.
                final HashMap<String, TableInfo.Column> _columnsCertificateSignatures = new HashMap<String, TableInfo.Column>(7);
                _columnsCertificateSignatures.put("kid", new TableInfo.Column("kid", "TEXT", true, 1, null, 1));
                _columnsCertificateSignatures.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                _columnsCertificateSignatures.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                _columnsCertificateSignatures.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsCertificateSignatures.put("thumbprint", new TableInfo.Column("thumbprint", "TEXT", true, 0, null, 1));
                _columnsCertificateSignatures.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, 1));
                _columnsCertificateSignatures.put("rawData", new TableInfo.Column("rawData", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCertificateSignatures = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCertificateSignatures = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCertificateSignatures = new TableInfo("certificateSignatures", _columnsCertificateSignatures, _foreignKeysCertificateSignatures, _indicesCertificateSignatures);
                final TableInfo _existingCertificateSignatures = TableInfo.read(_db, "certificateSignatures");
                if (!_infoCertificateSignatures.equals(_existingCertificateSignatures)) {
                    return new RoomOpenHelper.ValidationResult(false, "certificateSignatures(com.drarotor.verify.store.db.trust.CertificateSignatureEntity).\n"
                            + " Expected:\n" + _infoCertificateSignatures + "\n"
                            + " Found:\n" + _existingCertificateSignatures);
                }
                final HashMap<String, TableInfo.Column> _columnsNationalRuleSets = new HashMap<String, TableInfo.Column>(5);
                _columnsNationalRuleSets.put("ruleSetId", new TableInfo.Column("ruleSetId", "INTEGER", true, 1, null, 1));
                _columnsNationalRuleSets.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsNationalRuleSets.put("descriptionLV", new TableInfo.Column("descriptionLV", "TEXT", true, 0, null, 1));
                // false marks descriptionEN and descriptionRU as nullable, matching their CREATE
                // statement; changing one side without the other makes validation fail.
                _columnsNationalRuleSets.put("descriptionEN", new TableInfo.Column("descriptionEN", "TEXT", false, 0, null, 1));
                _columnsNationalRuleSets.put("descriptionRU", new TableInfo.Column("descriptionRU", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNationalRuleSets = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNationalRuleSets = new HashSet<TableInfo.Index>(1);
                // Indices are compared too, so each non-unique single-column index here must also
                // exist on disk with the same name.
                _indicesNationalRuleSets.add(new TableInfo.Index("index_nationalRuleSets_code", false, Arrays.asList("code")));
                final TableInfo _infoNationalRuleSets = new TableInfo("nationalRuleSets", _columnsNationalRuleSets, _foreignKeysNationalRuleSets, _indicesNationalRuleSets);
                final TableInfo _existingNationalRuleSets = TableInfo.read(_db, "nationalRuleSets");
                if (!_infoNationalRuleSets.equals(_existingNationalRuleSets)) {
                    return new RoomOpenHelper.ValidationResult(false, "nationalRuleSets(com.drarotor.verify.store.db.rules.RuleSetEntity).\n"
                            + " Expected:\n" + _infoNationalRuleSets + "\n"
                            + " Found:\n" + _existingNationalRuleSets);
                }
                final HashMap<String, TableInfo.Column> _columnsNationalRules = new HashMap<String, TableInfo.Column>(8);
                _columnsNationalRules.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 1, null, 1));
                _columnsNationalRules.put("ruleSetId", new TableInfo.Column("ruleSetId", "INTEGER", true, 0, null, 1));
                _columnsNationalRules.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsNationalRules.put("ruleSetCode", new TableInfo.Column("ruleSetCode", "TEXT", true, 0, null, 1));
                _columnsNationalRules.put("descriptionLV", new TableInfo.Column("descriptionLV", "TEXT", true, 0, null, 1));
                _columnsNationalRules.put("descriptionEN", new TableInfo.Column("descriptionEN", "TEXT", false, 0, null, 1));
                _columnsNationalRules.put("descriptionRU", new TableInfo.Column("descriptionRU", "TEXT", false, 0, null, 1));
                _columnsNationalRules.put("documentType", new TableInfo.Column("documentType", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNationalRules = new HashSet<TableInfo.ForeignKey>(0);
                // Three expected indices, on code, ruleSetId and documentType, matching the three
                // CREATE INDEX statements for nationalRules.
                final HashSet<TableInfo.Index> _indicesNationalRules = new HashSet<TableInfo.Index>(3);
                _indicesNationalRules.add(new TableInfo.Index("index_nationalRules_code", false, Arrays.asList("code")));
                _indicesNationalRules.add(new TableInfo.Index("index_nationalRules_ruleSetId", false, Arrays.asList("ruleSetId")));
                _indicesNationalRules.add(new TableInfo.Index("index_nationalRules_documentType", false, Arrays.asList("documentType")));
                final TableInfo _infoNationalRules = new TableInfo("nationalRules", _columnsNationalRules, _foreignKeysNationalRules, _indicesNationalRules);
                final TableInfo _existingNationalRules = TableInfo.read(_db, "nationalRules");
                if (!_infoNationalRules.equals(_existingNationalRules)) {
                    return new RoomOpenHelper.ValidationResult(false, "nationalRules(com.drarotor.verify.store.db.rules.RuleEntity).\n"
                            + " Expected:\n" + _infoNationalRules + "\n"
                            + " Found:\n" + _existingNationalRules);
                }
                // Three columns with conditionId as the primary key and ruleId as a plain indexed
                // column.
                final HashMap<String, TableInfo.Column> _columnsNationalRuleConditions = new HashMap<String, TableInfo.Column>(3);
                _columnsNationalRuleConditions.put("conditionId", new TableInfo.Column("conditionId", "INTEGER", true, 1, null, 1));
                _columnsNationalRuleConditions.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 0, null, 1));
                _columnsNationalRuleConditions.put("condition", new TableInfo.Column("condition", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNationalRuleConditions = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNationalRuleConditions = new HashSet<TableInfo.Index>(1);
                _indicesNationalRuleConditions.add(new TableInfo.Index("index_nationalRuleConditions_ruleId", false, Arrays.asList("ruleId")));
                final TableInfo _infoNationalRuleConditions = new TableInfo("nationalRuleConditions", _columnsNationalRuleConditions, _foreignKeysNationalRuleConditions, _indicesNationalRuleConditions);
                final TableInfo _existingNationalRuleConditions = TableInfo.read(_db, "nationalRuleConditions");
                if (!_infoNationalRuleConditions.equals(_existingNationalRuleConditions)) {
                    return new RoomOpenHelper.ValidationResult(false, "nationalRuleConditions(com.drarotor.verify.store.db.rules.RuleConditionEntity).\n"
                            + " Expected:\n" + _infoNationalRuleConditions + "\n"
                            + " Found:\n" + _existingNationalRuleConditions);
                }
                // Reached only when all five tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ee505aa49a7e4076f3d487c4953da74b", "c3ca5f45dfdaf2951fcd634459480d7d");
        // The RoomOpenHelper is the callback, so the factory's helper sends create, upgrade and
        // open events through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so either every table is emptied or, if one
            // statement throws, none are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `revokedCertificates`");
            _db.execSQL("DELETE FROM `certificateSignatures`");
            _db.execSQL("DELETE FROM `nationalRuleSets`");
            _db.execSQL("DELETE FROM `nationalRules`");
            _db.execSQL("DELETE FROM `nationalRuleConditions`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a delete throws; the WAL checkpoint and VACUUM then
            // shrink the file, and VACUUM is skipped while a caller's outer transaction is still
            // open because SQLite cannot vacuum inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables named here produce change notifications for observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "revokedCertificates","certificateSignatures","nationalRuleSets","nationalRules","nationalRuleConditions");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keyed by DAO interface, each entry lists the converter classes that DAO's implementation
        // needs, so Room can check them against the converters it was given.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CertificateSignatureDao.class, CertificateSignatureDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RuleDao.class, RuleDao_Impl.getRequiredConverters());
        // The RulesDao entry takes its list from RevokedCertificateDao_Impl, the class rulesDao()
        // builds for that interface.
        _typeConvertersMap.put(RulesDao.class, RevokedCertificateDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public RulesDao rulesDao() {
        // Double-checked creation: the fast path skips the lock, and the re-check under the lock
        // makes concurrent first callers share one instance.
        if (revokedCertificateDao != null) {
            return revokedCertificateDao;
        } else {
            synchronized (this) {
                if(revokedCertificateDao == null) {
                    revokedCertificateDao = new RevokedCertificateDao_Impl(this);
                }
                return revokedCertificateDao;
            }
        }
    }

    @Override
    public CertificateSignatureDao certificateSignatureDao() {
        // Same lazy, locked creation as rulesDao(), caching the instance in
        // certificateSignatureDao.
        if (certificateSignatureDao != null) {
            return certificateSignatureDao;
        } else {
            synchronized (this) {
                if(certificateSignatureDao == null) {
                    certificateSignatureDao = new CertificateSignatureDao_Impl(this);
                }
                return certificateSignatureDao;
            }
        }
    }

    @Override
    public RuleDao ruleDao() {
        // Same lazy, locked creation, caching the instance in ruleDao.
        if (ruleDao != null) {
            return ruleDao;
        } else {
            synchronized (this) {
                if(ruleDao == null) {
                    ruleDao = new RuleDao_Impl(this);
                }
                return ruleDao;
            }
        }
    }
}
