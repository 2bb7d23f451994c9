/*
 * Implements the DAO on Room. Each suspend method hands a Callable to CoroutinesRoom.execute,
 * which runs it and resumes the continuation with the result. The lookup binds a query object and
 * releases it after reading. Inserts go through an adapter that binds each entity's identifier
 * into an INSERT OR REPLACE. refresh runs the interface's default body inside withTransaction, so
 * its inner delete and insert transactions nest within that outer one.
 */
package certificate;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.support.InsertionAdapter;
import app.room.support.RoomSQLiteQuery;
import app.room.support.SharedSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the revokedCertificates table.
 */
public final class CertificateSignatureDao_Impl implements CertificateSignatureDao {
    private final RoomDatabase database;
    private final InsertionAdapter<RevokedCertificateEntity> revokedInsertionAdapter;
    private final SharedSQLiteStatement deleteAll;

    public CertificateSignatureDao_Impl(RoomDatabase database) {
        this.database = database;
        this.revokedInsertionAdapter = new InsertionAdapter<RevokedCertificateEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RevokedCertificateEntity entity) {
                // Placeholder 1 is the only column. A null identifier is bound as SQL NULL instead
                // of failing in bindString.
                if (entity.getCertificateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCertificateId());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a duplicate identifier overwrite its existing row instead of
                // failing the whole batch.
                return "INSERT OR REPLACE INTO `revokedCertificates` (`certificateId`) VALUES (?)";
            }
        };
        this.deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM revokedCertificates";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object isRevoked(String certificateId, Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM revokedCertificates WHERE certificateId = ?)", 1);
        if (certificateId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, certificateId);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a read that needs no transaction. The cancellation signal lets a cancelled
        // coroutine abort the running query.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // EXISTS returns one row holding 1 or 0, and an empty cursor also counts as
                    // false. The finally block closes the cursor and releases the query even when
                    // reading throws.
                    return cursor.moveToFirst() && cursor.getInt(0) != 0;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // true marks a write. The delete commits only if executeUpdateDelete returns, because
        // endTransaction without setTransactionSuccessful rolls it back.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteAll.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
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
    public Object insertAll(final List<RevokedCertificateEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // All rows share one transaction, so if any insert throws, none of the list is
                    // kept. An empty list commits nothing.
                    revokedInsertionAdapter.insertAll(list);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object refresh(final List<RevokedCertificateEntity> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public final Object invoke(Continuation<? super Unit> transactionContinuation) {
                // Runs the interface's default refresh with this DAO as receiver and the
                // transaction's continuation. Its deleteAll and insertAll therefore run inside the
                // outer transaction, and a failure in either undoes both.
                return CertificateSignatureDao.DefaultImpls.refresh(CertificateSignatureDao_Impl.this, list, transactionContinuation);
            }
        }, continuation);
    }
}
