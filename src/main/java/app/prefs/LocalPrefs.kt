/*
 * Each company's sync time sits under one key prefix plus the company id; reads and writes run
 * lazily, inside Rx sources, on subscribe.
 */
package app.prefs

import android.content.SharedPreferences
import app.option.Option
import app.option.of
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Business data kept on the device: the time of each company's last client sync.
 */
class LocalPrefs(private val prefs: SharedPreferences) {

    fun getLastClientsSyncTime(companyId: String): Single<Option<String>> =
        Single.fromCallable { prefs.getString(KEY_CLIENTS_SYNC_TIME + companyId, null).of() }

    /**
     * apply() writes to disk asynchronously, so completion means the edit is in memory, not yet
     * persisted.
     */
    fun setLastClientsSyncTime(companyId: String, time: String): Completable =
        Completable.fromAction { prefs.edit().putString(KEY_CLIENTS_SYNC_TIME + companyId, time).apply() }

    /**
     * Removes every key in these preferences, not only the sync times.
     */
    fun clear(): Completable = Completable.fromAction { prefs.edit().clear().apply() }

    private companion object {
        const val KEY_CLIENTS_SYNC_TIME = "last_clients_sync_time_"
    }
}
