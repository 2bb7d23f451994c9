/*
 * Room implementation of RuleDao over the certificateSignatures table. Each suspend method wraps
 * its SQL in a Callable handed to CoroutinesRoom.execute, which runs it on Room's executor and
 * resumes the continuation with the result. Writes open their own transaction, and refresh wraps
 * the interface's own body in withTransaction so that the delete and the insert share one. The
 * insert adapter and the delete statement are built once in the constructor and reused on every
 * call.
 */
package rule;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.support.InsertionAdapter;
import app.room.support.RoomSQLiteQuery;
import app.room.support.SharedSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the certificateSignatures table.
 */
public final class RuleDao_Impl implements RuleDao {
    private final RoomDatabase database;
    /**
     * Binds the seven columns in the order of the INSERT column list; the bind indexes and that
     * list must change together.
     */
    private final InsertionAdapter<CertificateSignatureEntity> signatureInsertionAdapter;
    private final SharedSQLiteStatement deleteAll;

    public RuleDao_Impl(RoomDatabase database) {
        this.database = database;
        this.signatureInsertionAdapter = new InsertionAdapter<CertificateSignatureEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CertificateSignatureEntity entity) {
                // Positions 1 to 7 follow createQuery's column list: kid, timestamp, country,
                // type, thumbprint, signature, rawData.
                bindString(statement, 1, entity.getKid());
                bindString(statement, 2, entity.getTimestamp());
                bindString(statement, 3, entity.getCountry());
                bindString(statement, 4, entity.getType());
                bindString(statement, 5, entity.getThumbprint());
                bindString(statement, 6, entity.getSignature());
                bindString(statement, 7, entity.getRawData());
            }

            @Override
            public String createQuery() {
                // OR REPLACE matches the REPLACE conflict strategy: a row with an existing kid is
                // overwritten.
                return "INSERT OR REPLACE INTO `certificateSignatures` (`kid`,`timestamp`,`country`,`type`,`thumbprint`,`signature`,`rawData`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM certificateSignatures";
            }
        };
    }

    /**
     * A null is bound as SQL NULL, because SupportSQLiteStatement.bindString does not accept null.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * No type converters are needed, since every column is a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getAllRules(Continuation<? super List<CertificateSignatureEntity>> continuation) {
        // The query takes no arguments, so it is acquired with 0 bind slots and must be released
        // after use.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM certificateSignatures", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false means the read is not wrapped in a transaction. The cancellation signal lets the
        // query stop when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<CertificateSignatureEntity>>() {
            @Override
            public List<CertificateSignatureEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop; a missing column
                    // throws rather than reading the wrong field.
                    int kidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "kid");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int thumbprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbprint");
                    int signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
                    int rawDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rawData");
                    // The list is sized to the row count. An empty table gives an empty list,
                    // never null.
                    ArrayList<CertificateSignatureEntity> signatures = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        signatures.add(new CertificateSignatureEntity(cursor.getString(kidIndex), cursor.getString(timestampIndex), cursor.getString(countryIndex), cursor.getString(typeIndex), cursor.getString(thumbprintIndex), cursor.getString(signatureIndex), cursor.getString(rawDataIndex)));
                    }
                    return signatures;
                } finally {
                    // The cursor is closed and the query released even when reading a row throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // true marks the call as using a transaction, so it runs on Room's transaction path.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired for this call and released in finally, after
                // the transaction ends, so that it can be reused.
                SupportSQLiteStatement statement = deleteAll.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Only a completed update marks the transaction successful; an exception makes
                    // endTransaction roll it back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<CertificateSignatureEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // All rows go in within one transaction, so a failing row leaves none of the list
                // stored.
                database.beginTransaction();
                try {
                    signatureInsertionAdapter.insertAll(list);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object refresh(final List<CertificateSignatureEntity> list, Continuation<? super Unit> continuation) {
        // withTransaction holds one transaction across the suspend calls in the refresh body. The
        // deleteAll and insertAll calls it makes join that transaction, so the delete and the
        // insert commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public final Object invoke(Continuation<? super Unit> transactionContinuation) {
                // Runs the refresh body declared in RuleDao with this instance, so its deleteAll
                // and insertAll calls go through the methods above.
                return RuleDao.DefaultImpls.refresh(RuleDao_Impl.this, list, transactionContinuation);
            }
        }, continuation);
    }
}
