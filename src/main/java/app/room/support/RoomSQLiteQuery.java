/*
 * Pools query objects keyed by capacity so their argument arrays can be reused: acquire takes the
 * smallest pooled query whose capacity is at least argCount or allocates one, callers bind
 * arguments by 1-based index, bindTo replays them onto another program, and release returns the
 * object to the shared pool, which is then trimmed. Both acquire and release synchronize on the
 * pool while touching it.
 */
package app.room.support;

import androidx.sqlite.db.SupportSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Keyed by capacity, so only one query per capacity is pooled; releasing a second query of the
     * same capacity replaces the first.
     */
    static final TreeMap<Integer, RoomSQLiteQuery> queryPool = new TreeMap<>();
    private volatile String query;
    int argCount;
    final byte[][] blobArgs;
    final int capacity;
    private final int[] bindingTypes;
    final double[] doubleArgs;
    final long[] longArgs;
    final String[] stringArgs;

    private RoomSQLiteQuery(int capacity) {
        this.capacity = capacity;
        // Arrays get one extra slot because binding indexes are 1-based; slot 0 is never read by
        // bindTo.
        int slots = capacity + 1;
        this.bindingTypes = new int[slots];
        this.longArgs = new long[slots];
        this.doubleArgs = new double[slots];
        this.stringArgs = new String[slots];
        this.blobArgs = new byte[slots][];
    }

    // Reuses a pooled query with room for at least argCount arguments when one is available.
    public static RoomSQLiteQuery acquire(String query, int argCount) {
        TreeMap<Integer, RoomSQLiteQuery> pool = queryPool;
        synchronized (pool) {
            // ceilingEntry picks the smallest capacity not below argCount: with capacities 2 and 8
            // pooled, a request for 3 gets the 8.
            Map.Entry<Integer, RoomSQLiteQuery> entry = pool.ceilingEntry(Integer.valueOf(argCount));
            if (entry != null) {
                // Removed while the lock is held so no other thread can take the same object.
                pool.remove(entry.getKey());
                RoomSQLiteQuery value = entry.getValue();
                value.init(query, argCount);
                return value;
            }
        }
        RoomSQLiteQuery roomSQLiteQuery = new RoomSQLiteQuery(argCount);
        roomSQLiteQuery.init(query, argCount);
        return roomSQLiteQuery;
    }

    // Once the pool holds more than 15 queries, drops the largest ones until 10 remain.
    private static void trimPool() {
        TreeMap<Integer, RoomSQLiteQuery> pool = queryPool;
        if (pool.size() > 15) {
            int toRemove = pool.size() - 10;
            Iterator<Integer> iterator = pool.descendingKeySet().iterator();
            // Loop trace: with 17 queries toRemove starts at 7, so the seven largest capacities
            // are removed and 10 remain.
            while (true) {
                int remaining = toRemove - 1;
                if (toRemove == 0) {
                    return;
                }
                iterator.next();
                iterator.remove();
                toRemove = remaining;
            }
        }
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.bindingTypes[index] = 5;
        this.blobArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        this.bindingTypes[index] = 3;
        this.doubleArgs[index] = value;
    }

    @Override
    public void bindLong(int index, long value) {
        this.bindingTypes[index] = 2;
        this.longArgs[index] = value;
    }

    @Override
    public void bindNull(int index) {
        this.bindingTypes[index] = 1;
    }

    @Override
    public void bindString(int index, String value) {
        this.bindingTypes[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override
    public void close() {
    }

    @Override
    public void clearBindings() {
        // Marks every slot as the null type and drops the string and blob references.
        java.util.Arrays.fill(this.bindingTypes, 1);
        java.util.Arrays.fill(this.stringArgs, null);
        java.util.Arrays.fill(this.blobArgs, null);
    }

    // Binding type codes: 1 null, 2 long, 3 double, 4 string, 5 blob.
    @Override
    public void bindTo(SupportSQLiteProgram binder) {
        // Replays only indexes 1 to argCount, so slots above argCount left from a larger earlier
        // use are ignored; a type code of 0, as in a slot never bound, matches no branch and binds
        // nothing.
        for (int index = 1; index <= this.argCount; index++) {
            int type = this.bindingTypes[index];
            if (type == 1) {
                binder.bindNull(index);
            } else if (type == 2) {
                binder.bindLong(index, this.longArgs[index]);
            } else if (type == 3) {
                binder.bindDouble(index, this.doubleArgs[index]);
            } else if (type == 4) {
                binder.bindString(index, this.stringArgs[index]);
            } else if (type == 5) {
                binder.bindBlob(index, this.blobArgs[index]);
            }
        }
    }

    @Override
    public int getArgCount() {
        return this.argCount;
    }

    @Override
    public String getSql() {
        return this.query;
    }

    void init(String query, int argCount) {
        this.query = query;
        this.argCount = argCount;
    }

    /**
     * The object must not be used after this, since a later acquire may hand it out and re-init
     * it.
     */
    public void release() {
        TreeMap<Integer, RoomSQLiteQuery> pool = queryPool;
        synchronized (pool) {
            pool.put(Integer.valueOf(this.capacity), this);
            trimPool();
        }
    }
}
