/*
 * Shares one compiled statement per subclass query: acquire checks the thread through the
 * database, then the caller that wins the in-use flag gets the cached statement while concurrent
 * callers get freshly compiled ones; release clears the flag only when given the cached one.
 */
package app.room.support;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase database;
    /**
     * Compiled lazily by the first acquire that wins the flag, then reused.
     */
    private volatile SupportSQLiteStatement statement;
    private final AtomicBoolean inUse = new AtomicBoolean(false);

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteStatement createStatement() {
        return this.database.compileStatement(createQuery());
    }

    // Hands out the cached statement when it is free, otherwise a fresh one.
    private SupportSQLiteStatement getStatement(boolean canUseCached) {
        SupportSQLiteStatement result;
        if (canUseCached) {
            if (this.statement == null) {
                this.statement = createStatement();
            }
            result = this.statement;
        } else {
            result = createStatement();
        }
        return result;
    }

    public SupportSQLiteStatement acquire() {
        assertNotMainThread();
        return getStatement(this.inUse.compareAndSet(false, true));
    }

    protected abstract String createQuery();

    protected void assertNotMainThread() {
        this.database.assertNotMainThread();
    }

    public void release(SupportSQLiteStatement statement) {
        // Identity comparison: a freshly compiled statement given back here leaves the flag
        // untouched.
        if (statement == this.statement) {
            this.inUse.set(false);
        }
    }
}
