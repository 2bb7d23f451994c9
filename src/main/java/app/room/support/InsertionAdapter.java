/*
 * Runs a subclass's INSERT from createQuery, binding each entity through the subclass's bind on a
 * statement acquired from and released back to SharedSQLiteStatement.
 */
package app.room.support;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;

public abstract class InsertionAdapter<T> extends SharedSQLiteStatement {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    /**
     * One statement is rebound for every entity before each executeInsert; release runs in finally
     * even when an insert throws, so a cached statement is marked free again.
     */
    public final void insertAll(Iterable<? extends T> entities) {
        SupportSQLiteStatement statement = acquire();
        try {
            Iterator<? extends T> it = entities.iterator();
            while (it.hasNext()) {
                bind(statement, it.next());
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }

    public final long insertAndReturnId(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
