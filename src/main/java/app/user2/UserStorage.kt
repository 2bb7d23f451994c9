/*
 * Keeps the signed-in user's profile and company id in SharedPreferences and mirrors the user in a
 * BehaviorRelay, seeded from preferences at construction, so subscribers get the latest value.
 * setUser writes preferences, updates the relay and registers the user with the Intercom service;
 * clearSession reverses all three. The company id lives only in preferences and is read on demand
 * rather than streamed.
 */
package app.user2

import android.content.SharedPreferences
import app.option.NoneOption as None
import app.option.Option as Optional
import app.option.of as toOptional
import com.jakewharton.rxrelay2.BehaviorRelay
import intercom.IntercomService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import lv.chi.data.model.auth.MyUserResponse

class UserStorage(
    private val prefs: SharedPreferences,
    private val intercom: IntercomService
) {

    private val cachedUser = BehaviorRelay.create<Optional<UserInfo>>()

    init {
        cachedUser.accept(loadCachedUser().toOptional())
    }

    /**
     * The relay emits None before the preferences are cleared, so observers react at once. The
     * company id is removed too, though setUser never writes it.
     */
    fun clearSession(): Completable = Completable.fromAction {
        cachedUser.accept(None)
        intercom.logout()
        prefs.edit()
            .remove(KEY_USER_ID)
            .remove(KEY_USER_FIRST_NAME)
            .remove(KEY_USER_LAST_NAME)
            .remove(KEY_USER_EMAIL)
            .remove(KEY_USER_IMAGE_ID)
            .remove(KEY_USER_IMAGE_URL)
            .remove(KEY_USER_FEED_GENDER_PREFERENCE)
            .remove(KEY_COMPANY_ID)
            .remove(KEY_USER_PHONE_NUMBER)
            .remove(KEY_USER_BIRTHDAY)
            .apply()
    }

    /**
     * Despite the name, this reads the stored value once per subscription and does not emit later
     * changes.
     */
    fun observeCompanyId(): Single<Optional<String>> = Single.fromCallable {
        prefs.getString(KEY_COMPANY_ID, null).toOptional()
    }

    /**
     * Passing null removes the key, since SharedPreferences treats a null string put as a removal.
     */
    fun setCompanyId(companyId: String?): Completable = Completable.fromAction {
        prefs.edit()
            .putString(KEY_COMPANY_ID, companyId)
            .apply()
    }

    fun setUser(user: MyUserResponse): Completable = Completable.fromAction {
        val info = UserInfo(
            user.id,
            user.firstName,
            user.lastName,
            user.email,
            user.phoneNumber,
            user.image?.id,
            user.image?.url,
            user.birthday,
            user.feedGenderPreference
        )
        // apply updates the in-memory preferences immediately and writes them to disk
        // asynchronously.
        prefs.edit()
                .putString(KEY_USER_ID, info.userId)
                .putString(KEY_USER_FIRST_NAME, info.firstName)
                .putString(KEY_USER_LAST_NAME, info.lastName)
                .putString(KEY_USER_EMAIL, info.email)
                .putString(KEY_USER_IMAGE_ID, info.imageId)
                .putString(KEY_USER_IMAGE_URL, info.image)
                .putString(KEY_USER_FEED_GENDER_PREFERENCE, info.feedGenderPreference)
                .putString(KEY_USER_PHONE_NUMBER, info.phoneNumber)
                .putString(KEY_USER_BIRTHDAY, info.birthday)
            .apply()
        cachedUser.accept(info.toOptional())

        intercom.registerUser(info)
    }

    private fun loadCachedUser(): UserInfo? {
        // If any of the four required keys is missing the result is null, so partial data counts
        // as no user.
        val userId = prefs.getString(KEY_USER_ID, null) ?: return null
        val firstName = prefs.getString(KEY_USER_FIRST_NAME, null) ?: return null
        val lastName = prefs.getString(KEY_USER_LAST_NAME, null) ?: return null
        val phoneNumber = prefs.getString(KEY_USER_PHONE_NUMBER, null) ?: return null
        return UserInfo(userId,
                firstName,
                lastName,
                prefs.getString(KEY_USER_EMAIL, null),
                phoneNumber,
                prefs.getString(KEY_USER_IMAGE_ID, null),
                prefs.getString(KEY_USER_IMAGE_URL, null),
                prefs.getString(KEY_USER_BIRTHDAY, null),
                prefs.getString(KEY_USER_FEED_GENDER_PREFERENCE, null)
                )
    }

    fun getCachedUser(): Observable<Optional<UserInfo>> {
        return cachedUser
    }

    /**
     * Emits the relay's current value once; because init always seeds the relay, a value is
     * available.
     */
    fun getFirstUser() = cachedUser.first(None)

    @Suppress("ObjectPropertyName")
    companion object {
        // These key strings are persisted, so renaming one orphans values already stored on
        // devices.
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_FIRST_NAME = "user_first_name"
        private const val KEY_USER_LAST_NAME = "user_last_name"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_IMAGE_ID = "user_image_id"
        private const val KEY_USER_IMAGE_URL = "user_image_url"
        private const val KEY_USER_FEED_GENDER_PREFERENCE = "user_feed_gender_preference"
        private const val KEY_COMPANY_ID = "company_id"
        private const val KEY_USER_PHONE_NUMBER = "user_phone_number"
        private const val KEY_USER_BIRTHDAY = "user_birthday"
    }
}
