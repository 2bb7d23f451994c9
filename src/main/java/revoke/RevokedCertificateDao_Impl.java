/*
 * Maps rule sets, rules and rule conditions between SQLite rows and entity objects. The
 * constructor builds three insertion adapters and three table-wide delete statements, each a
 * SharedSQLiteStatement whose compiled statement is cached for reuse. Writes run their statement
 * between beginTransaction and endTransaction and mark success only if it does not throw; reads
 * acquire a pooled RoomSQLiteQuery and release it after the cursor closes. getRulesByRuleSetCode
 * reads the matching rules in two cursor passes, loading their conditions between them through
 * loadConditionsChunked, and refresh delegates to the interface's default implementation inside
 * withTransaction.
 */
package revoke;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import app.room.support.InsertionAdapter;
import app.room.support.RoomSQLiteQuery;
import app.room.support.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the nationalRuleSets, nationalRules and nationalRuleConditions tables. Every
 * public operation hands its work, together with the given continuation, to CoroutinesRoom or
 * RoomDatabaseKt.withTransaction.
 */
public final class RevokedCertificateDao_Impl implements RulesDao {
    /**
     * Shared by every adapter and statement below and by each callable, which opens its
     * transactions on it.
     */
    private final RoomDatabase database;
    private final InsertionAdapter<RuleConditionEntity> conditionInsertionAdapter;
    private final SharedSQLiteStatement deleteConditions;
    private final SharedSQLiteStatement deleteRuleSets;
    private final SharedSQLiteStatement deleteRules;
    private final InsertionAdapter<RuleEntity> ruleInsertionAdapter;
    private final InsertionAdapter<RuleSetEntity> ruleSetInsertionAdapter;

    public RevokedCertificateDao_Impl(RoomDatabase database) {
        this.database = database;
        // Positions 1 to 5 follow the column list of createQuery; string getters that return null
        // are bound with bindNull instead of bindString.
        this.ruleSetInsertionAdapter = new InsertionAdapter<RuleSetEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RuleSetEntity ruleSetEntity) {
                statement.bindLong(1, ruleSetEntity.getRuleSetId());
                if (ruleSetEntity.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, ruleSetEntity.getCode());
                }
                if (ruleSetEntity.getDescriptionLV() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, ruleSetEntity.getDescriptionLV());
                }
                if (ruleSetEntity.getDescriptionEN() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, ruleSetEntity.getDescriptionEN());
                }
                if (ruleSetEntity.getDescriptionRU() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, ruleSetEntity.getDescriptionRU());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL rather than 0 in ruleSetId, and OR REPLACE makes a row
                // that conflicts with a uniqueness constraint be replaced instead of the insert
                // failing.
                return "INSERT OR REPLACE INTO `nationalRuleSets` (`ruleSetId`,`code`,`descriptionLV`,`descriptionEN`,`descriptionRU`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.ruleInsertionAdapter = new InsertionAdapter<RuleEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RuleEntity ruleEntity) {
                // Binds the same eight positions as the INSERT below: ruleId and ruleSetId as
                // longs, the six text columns with NULL for null getters.
                statement.bindLong(1, ruleEntity.getRuleId());
                statement.bindLong(2, ruleEntity.getRuleSetId());
                if (ruleEntity.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, ruleEntity.getCode());
                }
                if (ruleEntity.getRuleSetCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, ruleEntity.getRuleSetCode());
                }
                if (ruleEntity.getDescriptionLV() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, ruleEntity.getDescriptionLV());
                }
                if (ruleEntity.getDescriptionEN() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, ruleEntity.getDescriptionEN());
                }
                if (ruleEntity.getDescriptionRU() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, ruleEntity.getDescriptionRU());
                }
                if (ruleEntity.getDocumentType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, ruleEntity.getDocumentType());
                }
            }

            @Override
            public String createQuery() {
                // Only ruleId goes through nullif; a ruleSetId of 0 is stored as 0.
                return "INSERT OR REPLACE INTO `nationalRules` (`ruleId`,`ruleSetId`,`code`,`ruleSetCode`,`descriptionLV`,`descriptionEN`,`descriptionRU`,`documentType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.conditionInsertionAdapter = new InsertionAdapter<RuleConditionEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RuleConditionEntity ruleConditionEntity) {
                // conditionId goes through nullif in the query, ruleId is stored as given, and a
                // null condition text is bound as NULL.
                statement.bindLong(1, ruleConditionEntity.getConditionId());
                statement.bindLong(2, ruleConditionEntity.getRuleId());
                if (ruleConditionEntity.getCondition() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, ruleConditionEntity.getCondition());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `nationalRuleConditions` (`conditionId`,`ruleId`,`condition`) VALUES (nullif(?, 0),?,?)";
            }
        };
        // Each delete has no WHERE clause and so empties its whole table; the three are separate
        // statements, each cached on its own.
        this.deleteRuleSets = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM nationalRuleSets";
            }
        };
        this.deleteRules = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM nationalRules";
            }
        };
        this.deleteConditions = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM nationalRuleConditions";
            }
        };
    }

    // Fills each rule's condition list; key sets above 999 are processed in batches of 999.
    private void loadConditionsChunked(LongSparseArray<ArrayList<RuleConditionEntity>> conditionsByRuleId) {
        // An empty map issues no query, which is also the case when a rule set code matched no
        // rules.
        if (conditionsByRuleId.isEmpty()) {
            return;
        }
        // Batch trace: with 2500 keys the loop sends batches of 999 and 999, and the remaining 502
        // go after it.
        if (conditionsByRuleId.size() > 999) {
            LongSparseArray<ArrayList<RuleConditionEntity>> batch = new LongSparseArray<>(999);
            int size = conditionsByRuleId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                // A batch holds the same ArrayList objects as conditionsByRuleId, so rows loaded
                // for a batch land in the caller's lists.
                batch.put(conditionsByRuleId.keyAt(index), conditionsByRuleId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    // A batch of exactly 999 does not exceed the limit, so this call takes the
                    // single-query path below.
                    loadConditionsChunked(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            // Nothing is left here when the key count is an exact multiple of 999.
            if (batchSize > 0) {
                loadConditionsChunked(batch);
                return;
            }
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        // One placeholder per key goes into the IN list, for example three keys give IN (?,?,?).
        builder.append("SELECT `conditionId`,`ruleId`,`condition` FROM `nationalRuleConditions` WHERE `ruleId` IN (");
        int keyCount = conditionsByRuleId.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount + 0);
        // Keys are bound from parameter 1 upward in the sparse array's index order, matching the
        // placeholders one to one.
        int argIndex = 1;
        for (int i = 0; i < conditionsByRuleId.size(); i++) {
            query.bindLong(argIndex, conditionsByRuleId.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "ruleId");
            // Without a ruleId column no row can be routed, so the lists are left as they are; the
            // finally still closes the cursor.
            if (keyIndex == -1) {
                return;
            }
            // The three column indexes are looked up by name once, before the row loop.
            int conditionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conditionId");
            int ruleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ruleId");
            int conditionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "condition");
            while (cursor.moveToNext()) {
                // Routes each row to the list of its ruleId; a row whose ruleId is not a key is
                // skipped, and each list gets its conditions in cursor order.
                ArrayList<RuleConditionEntity> conditions = conditionsByRuleId.get(cursor.getLong(keyIndex));
                if (conditions != null) {
                    conditions.add(new RuleConditionEntity(cursor.getLong(conditionIdIndex), cursor.getLong(ruleIdIndex), cursor.isNull(conditionIndex) ? null : cursor.getString(conditionIndex)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reports no type converter classes for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAllConditions(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteConditions.acquire();
                database.beginTransaction();
                // setTransactionSuccessful() is reached only if the delete does not throw. endTransaction() and then the release run
                // on every path.
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteConditions.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllRuleSets(Continuation<? super Unit> continuation) {
        // true is the inTransaction flag of CoroutinesRoom.execute; the callable still brackets
        // the delete with its own transaction calls.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteRuleSets.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteRuleSets.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllRules(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteRules.acquire();
                database.beginTransaction();
                try {
                    // The whole table is emptied by this one statement, so the delete is either
                    // committed whole or rolled back by endTransaction when it throws.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteRules.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllRuleSets(Continuation<? super List<RuleSetEntity>> continuation) {
        // Acquired outside the callable and released in its finally after the cursor closes, so
        // the pooled query is not handed out again while rows are still being read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM nationalRuleSets", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false runs this read outside a transaction; the cancellation signal goes only to
        // execute, as DBUtil.query below gets null.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<RuleSetEntity>>() {
            @Override
            public List<RuleSetEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Each column lookup throws if the column is missing, before any row is read.
                    int ruleSetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ruleSetId");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int descriptionLVIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionLV");
                    int descriptionENIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionEN");
                    int descriptionRUIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionRU");
                    // Presized to the row count; an empty table gives an empty list, never null.
                    ArrayList<RuleSetEntity> ruleSets = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each text column is checked with isNull first, so a NULL cell becomes
                        // null rather than being read as a string.
                        ruleSets.add(new RuleSetEntity(cursor.getLong(ruleSetIdIndex), cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex), cursor.isNull(descriptionLVIndex) ? null : cursor.getString(descriptionLVIndex), cursor.isNull(descriptionENIndex) ? null : cursor.getString(descriptionENIndex), cursor.isNull(descriptionRUIndex) ? null : cursor.getString(descriptionRUIndex)));
                    }
                    return ruleSets;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRulesByRuleSetCode(String ruleSetCode, Continuation<? super List<RuleWithConditions>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM nationalRules WHERE ruleSetCode = ?", 1);
        // A null code binds NULL, and since ruleSetCode = NULL is never true in SQL the query then
        // matches no rows.
        if (ruleSetCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ruleSetCode);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The execute flag and the callable's own beginTransaction put the rules query and the
        // condition lookups in one transaction.
        return CoroutinesRoom.execute(this.database, true, cancellationSignal, new Callable<List<RuleWithConditions>>() {
            @Override
            public List<RuleWithConditions> call() throws Exception {
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int ruleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ruleId");
                        int ruleSetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ruleSetId");
                        int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                        int ruleSetCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ruleSetCode");
                        int descriptionLVIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionLV");
                        int descriptionENIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionEN");
                        int descriptionRUIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionRU");
                        int documentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentType");
                        LongSparseArray<ArrayList<RuleConditionEntity>> conditionsByRuleId = new LongSparseArray<>();
                        // First pass: records each distinct ruleId as a key with an empty list; a
                        // repeated ruleId finds its key and adds nothing.
                        while (cursor.moveToNext()) {
                            long ruleId = cursor.getLong(ruleIdIndex);
                            if (conditionsByRuleId.get(ruleId) == null) {
                                conditionsByRuleId.put(ruleId, new ArrayList<RuleConditionEntity>());
                            }
                        }
                        // Rewinds to before the first row; without it the second pass would start
                        // past the end and return no rules.
                        cursor.moveToPosition(-1);
                        // Fills the lists in place, so the second pass reads them complete.
                        loadConditionsChunked(conditionsByRuleId);
                        // One entry per row, in cursor order.
                        ArrayList<RuleWithConditions> rules = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            RuleEntity rule = null;
                            // A row with every column NULL yields a null rule, yet it is still
                            // added with its condition list.
                            if (!cursor.isNull(ruleIdIndex) || !cursor.isNull(ruleSetIdIndex) || !cursor.isNull(codeIndex) || !cursor.isNull(ruleSetCodeIndex) || !cursor.isNull(descriptionLVIndex) || !cursor.isNull(descriptionENIndex) || !cursor.isNull(descriptionRUIndex) || !cursor.isNull(documentTypeIndex)) {
                                long ruleId = cursor.getLong(ruleIdIndex);
                                long ruleSetId = cursor.getLong(ruleSetIdIndex);
                                String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                                String rowRuleSetCode = cursor.isNull(ruleSetCodeIndex) ? null : cursor.getString(ruleSetCodeIndex);
                                String descriptionLV = cursor.isNull(descriptionLVIndex) ? null : cursor.getString(descriptionLVIndex);
                                String descriptionEN = cursor.isNull(descriptionENIndex) ? null : cursor.getString(descriptionENIndex);
                                String descriptionRU = cursor.isNull(descriptionRUIndex) ? null : cursor.getString(descriptionRUIndex);
                                rule = new RuleEntity(ruleId, ruleSetId, code, rowRuleSetCode, descriptionLV, descriptionEN, descriptionRU, cursor.isNull(documentTypeIndex) ? null : cursor.getString(documentTypeIndex));
                            }
                            // The empty-list fallback covers a ruleId with no key in the map, so
                            // conditions is never null.
                            ArrayList<RuleConditionEntity> conditions = conditionsByRuleId.get(cursor.getLong(ruleIdIndex));
                            if (conditions == null) {
                                conditions = new ArrayList<>();
                            }
                            rules.add(new RuleWithConditions(rule, conditions));
                        }
                        // Marked successful only after both passes; the inner finally closes the
                        // cursor and releases the query before the outer finally ends the
                        // transaction.
                        database.setTransactionSuccessful();
                        return rules;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertConditions(final List<RuleConditionEntity> list, Continuation<? super Unit> continuation) {
        // An empty list runs no insert but still acquires and releases the statement and commits
        // an empty transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // All inserts of the list share one beginTransaction() and endTransaction() bracket. If any insert throws,
                    // setTransactionSuccessful() is skipped.
                    conditionInsertionAdapter.insertAll(list);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertRule(final RuleEntity ruleEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Returns executeInsert's row id for the inserted rule, boxed as Long; each
                    // call runs in its own transaction.
                    long insertedId = ruleInsertionAdapter.insertAndReturnId(ruleEntity);
                    database.setTransactionSuccessful();
                    return Long.valueOf(insertedId);
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertRuleSet(final RuleSetEntity ruleSetEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Same pattern as insertRule with the rule set adapter, so rule sets inserted
                    // one by one each get a separate transaction.
                    long insertedId = ruleSetInsertionAdapter.insertAndReturnId(ruleSetEntity);
                    database.setTransactionSuccessful();
                    return Long.valueOf(insertedId);
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object refresh(final List<RuleSetWithRules> list, Continuation<? super Unit> continuation) {
        // withTransaction runs the default refresh from RulesDao.DefaultImpls as one transaction,
        // handing it this DAO, the list and the transaction's continuation.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public final Object invoke(Continuation<? super Unit> transactionContinuation) {
                // The qualified this is needed here because a bare this would be the Function1.
                return RulesDao.DefaultImpls.refresh(RevokedCertificateDao_Impl.this, list, transactionContinuation);
            }
        }, continuation);
    }
}
