/*
 * Builds the Room database for the clients table. createOpenHelper supplies the callbacks that
 * create, drop, open and validate the schema, and createInvalidationTracker watches the table for
 * changes. getDao hands out one shared ClientsDao_Impl bound to this database. clearAllTables
 * empties the table and then compacts the file.
 */
package lv.chi.business_data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import business.data.ClientsDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database holding the company's clients, schema version 1. The DAO is created lazily.
 */
public final class BusinessDB_Impl extends BusinessDB {
    /**
     * volatile lets the unlocked first check in getDao see a DAO that another thread created, only
     * once it is fully built.
     */
    private volatile ClientsDao _clientsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the primary key. companyId, deepLink, firstName and isDrarotorUser are NOT
                // NULL, and isDrarotorUser is stored as an INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `clients` (`id` TEXT NOT NULL, `companyId` TEXT NOT NULL, `deepLink` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT, `rawPhoneNumber` TEXT, `phoneNumber` TEXT, `email` TEXT, `image` TEXT, `isDrarotorUser` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash that is passed to RoomOpenHelper below. On later
                // opens Room compares the stored value with it to notice a changed schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7adb0f405d4bb34024a21418969592ba')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when the schema is dropped rather than migrated. Callbacks hear of it
                // through onDestructiveMigration only after the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `clients`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker started before any user
                // callback runs, so a callback that queries or observes the database finds both in
                // place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears the sync triggers of full-text tables before a migration. This schema
                // declares none.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsClients = new HashMap<String, TableInfo.Column>(10);
                // Each Column gives the name, SQL type, NOT NULL flag and primary key position.
                // Only id has position 1, matching PRIMARY KEY(id) in createAllTables.
                _columnsClients.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("deepLink", new TableInfo.Column("deepLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("rawPhoneNumber", new TableInfo.Column("rawPhoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClients.put("isDrarotorUser", new TableInfo.Column("isDrarotorUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysClients = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesClients = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoClients = new TableInfo("clients", _columnsClients, _foreignKeysClients, _indicesClients);
                // Reads the columns, foreign keys and indices actually present in the file, so a
                // table whose shape differs fails the equality check below.
                final TableInfo _existingClients = TableInfo.read(_db, "clients");
                // A mismatch returns a failed result whose text shows the expected and the found
                // table. RoomOpenHelper then raises an error instead of letting queries run
                // against the wrong shape.
                if (!_infoClients.equals(_existingClients)) {
                    return new RoomOpenHelper.ValidationResult(false, "clients(business.data.ClientEntity).\n"
                            + " Expected:\n" + _infoClients + "\n"
                            + " Found:\n" + _existingClients);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7adb0f405d4bb34024a21418969592ba", "0bed399a9d399ecea3d55b93df4d40f4");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so the SQLite implementation is chosen where
        // the database is configured.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so observers are notified only of changes to
        // clients.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "clients");
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `clients`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the delete has committed, a full WAL checkpoint writes the log back into the
            // main file. VACUUM then shrinks the file, but only when no outer transaction is open,
            // since SQLite refuses to vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO declares an empty converter list, which lets Room confirm that no type converter
        // is missing.
        _typeConvertersMap.put(ClientsDao.class, ClientsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no automatic migrations and no specs for them.
        return Arrays.asList();
    }

    @Override
    public ClientsDao getDao() {
        // This is double-checked locking. The first read skips the lock once the DAO exists, and
        // the second read inside the lock stops two threads from both creating one, so every
        // caller shares one instance.
        if (_clientsDao != null) {
            return _clientsDao;
        } else {
            synchronized (this) {
                if (_clientsDao == null) {
                    _clientsDao = new ClientsDao_Impl(this);
                }
                return _clientsDao;
            }
        }
    }
}
