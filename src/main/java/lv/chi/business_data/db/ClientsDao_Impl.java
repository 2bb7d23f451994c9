/*
 * Implements the suspending ClientsDao calls for the clients table. Each method wraps its SQL in a
 * Callable or function, and its result is what Room returns for the caller's continuation. Reads
 * map cursor rows to ClientEntity, and writes bind entity fields through bindText. Every write
 * runs in a transaction on the shared RoomDatabase, and updateClients reuses the interface's own
 * default body inside a single transaction.
 */
package lv.chi.business_data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import business.data.ClientEntity;
import business.data.ClientsDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the clients table. Every operation hands its work, together with the given
 * continuation, to CoroutinesRoom or RoomDatabaseKt.withTransaction.
 */
public final class ClientsDao_Impl implements ClientsDao {
    private final RoomDatabase __db;

    /**
     * This adapter is built once per DAO, and insertClients uses it for every write.
     */
    private final EntityInsertionAdapter<ClientEntity> __insertionAdapterOfClientEntity;

    public ClientsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter<ClientEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing id overwrite that row instead of
                // failing. Inserting the same client twice therefore keeps only the latest fields.
                return "INSERT OR REPLACE INTO `clients` (`id`,`companyId`,`deepLink`,`firstName`,`lastName`,`rawPhoneNumber`,`phoneNumber`,`email`,`image`,`isDrarotorUser`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClientEntity value) {
                // Placeholders are 1-based and follow the column list of the INSERT, so any
                // reordering must change both places.
                bindText(stmt, 1, value.getId());
                bindText(stmt, 2, value.getCompanyId());
                bindText(stmt, 3, value.getDeepLink());
                bindText(stmt, 4, value.getFirstName());
                bindText(stmt, 5, value.getLastName());
                bindText(stmt, 6, value.getRawPhoneNumber());
                bindText(stmt, 7, value.getPhoneNumber());
                bindText(stmt, 8, value.getEmail());
                bindText(stmt, 9, value.getImage());
                // The boolean is stored as 1 or 0, and getAllByCompany reads any non-zero value
                // back as true.
                stmt.bindLong(10, value.isDrarotorUser() ? 1 : 0);
            }
        };
    }

    /**
     * Routes null to bindNull, so bindString is only ever given a non-null string.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Object getAllByCompany(final String companyId, final Continuation<? super List<ClientEntity>> continuation) {
        // The query object comes from Room's shared pool and must be released. That happens in the
        // finally block after the cursor is read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM clients WHERE companyId = ?", 1);
        // A null id binds NULL, and companyId = NULL is never true in SQL, so a null companyId
        // yields an empty list.
        if (companyId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, companyId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means the read runs outside a transaction. The cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ClientEntity>>() {
            @Override
            public List<ClientEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    // A missing column throws.
                    final int _idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _companyIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
                    final int _deepLinkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLink");
                    final int _firstNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _lastNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _rawPhoneNumberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "rawPhoneNumber");
                    final int _phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
                    final int _emailIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _imageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _isDrarotorUserIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrarotorUser");
                    // The list is presized from the row count, so no matching rows gives an empty
                    // list, never null.
                    final List<ClientEntity> _result = new ArrayList<ClientEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each column is checked for NULL before it is read, so a NULL text column
                        // becomes null rather than some default value.
                        _result.add(new ClientEntity(
                                _cursor.isNull(_idIndex) ? null : _cursor.getString(_idIndex),
                                _cursor.isNull(_companyIdIndex) ? null : _cursor.getString(_companyIdIndex),
                                _cursor.isNull(_deepLinkIndex) ? null : _cursor.getString(_deepLinkIndex),
                                _cursor.isNull(_firstNameIndex) ? null : _cursor.getString(_firstNameIndex),
                                _cursor.isNull(_lastNameIndex) ? null : _cursor.getString(_lastNameIndex),
                                _cursor.isNull(_rawPhoneNumberIndex) ? null : _cursor.getString(_rawPhoneNumberIndex),
                                _cursor.isNull(_phoneNumberIndex) ? null : _cursor.getString(_phoneNumberIndex),
                                _cursor.isNull(_emailIndex) ? null : _cursor.getString(_emailIndex),
                                _cursor.isNull(_imageIndex) ? null : _cursor.getString(_imageIndex),
                                _cursor.getInt(_isDrarotorUserIndex) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Closing and releasing in finally returns the statement to the pool even when
                    // reading a row throws.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertClients(final List<ClientEntity> clients, final Continuation<? super Unit> continuation) {
        // true marks a write. The explicit transaction makes the whole list commit together, or
        // not at all if any row fails.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfClientEntity.insert(clients);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteClients(final List<String> ids, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM clients WHERE id IN (");
                // Puts one ? per id, so three ids give DELETE FROM clients WHERE id IN (?,?,?).
                // The ids are then bound in order starting at 1.
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (String _item : ids) {
                    bindText(_stmt, _argIndex, _item);
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction starts, and only the
                // delete itself runs inside it.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateClients(final List<String> idsToDelete, final List<ClientEntity> clients, final Continuation<? super Unit> continuation) {
        // withTransaction runs the interface's default updateClients body with idsToDelete and
        // clients. Every DAO call that body makes therefore commits or rolls back as one unit.
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __cont) {
                return ClientsDao.DefaultImpls.updateClients(ClientsDao_Impl.this, idsToDelete, clients, __cont);
            }
        }, continuation);
    }

    /**
     * The list is empty because the DAO uses no type converters. BusinessDB_Impl reports this list
     * for Room's converter check.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
