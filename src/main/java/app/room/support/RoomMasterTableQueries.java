/*
 * Builds the SQL that stores identityHash in room_master_table under the fixed id 42.
 */
package app.room.support;

public class RoomMasterTableQueries {
    public static String buildInsertIdentityHashSql(String identityHash) {
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + identityHash + "')";
    }
}
