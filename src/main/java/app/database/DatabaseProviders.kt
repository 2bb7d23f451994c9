/*
 * Builds the Room database stored as business-db, then wraps its DAO in a ClientsRepository; call
 * createDatabase before provideRepository.
 */
package app.database

import android.content.Context
import androidx.room.Room
import business.data.ClientsRepository
import lv.chi.business_data.db.BusinessDB

fun createDatabase(
    applicationContext: Context
): BusinessDB {

    return Room.databaseBuilder(
        applicationContext,
        BusinessDB::class.java,
        "business-db"
    ).build()
}

fun provideRepository(db: BusinessDB): ClientsRepository {
    return ClientsRepository(db.getDao())
}
