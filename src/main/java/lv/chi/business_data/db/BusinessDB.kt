/*
 * Room database that holds only client entities at schema version 1, exposing their DAO and a
 * cleanup helper that wraps clearAllTables in an Rx Completable.
 */
package lv.chi.business_data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import business.data.ClientEntity
import business.data.ClientsDao
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

@Database(entities = [ClientEntity::class], version = 1, exportSchema = false)
abstract class BusinessDB : RoomDatabase() {

    abstract fun getDao(): ClientsDao

    companion object {
        fun cleanup(db: BusinessDB): Completable {
            return rxCompletable { db.clearAllTables() }
        }

    }
}
