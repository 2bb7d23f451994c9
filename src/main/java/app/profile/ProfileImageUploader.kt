/*
 * Sets a new profile image. After getting the token, it combines the image upload result with the
 * stored user, then sends every current profile field with the new image id and saves the user the
 * API returns.
 */
package app.profile

import app.api.ApiService
import app.media.SourceInput as ImageSource
import app.option.Option
import app.session.SessionManager
import app.user2.UserInfo
import app.user2.UserStorage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import lv.chi.data.model.feed.ImageInfoResponse
import net.zallario.ImageUploader

class ProfileImageUploader(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val uploadImageUseCase: ImageUploader,
    private val userStore: UserStorage
) {

    /**
     * zip waits for both sources, so when no user is stored, requireNotNull throws only after the
     * image has uploaded, and the Completable fails. All other fields are copied from the stored
     * user, so only the image id differs from the stored values.
     */
    fun uploadImage(source: ImageSource): Completable = sessionService.getTokenSingle().flatMapCompletable { bearer ->
        Single.zip(uploadImageUseCase.uploadImage(source), userStore.getFirstUser(),
            BiFunction { imageInfo: ImageInfoResponse, userOption: Option<UserInfo> ->
                imageInfo to requireNotNull(userOption.getOrNull())
            }).flatMap { (imageInfo, user) ->
            apiService.updateMyUser(
                bearer,
                user.firstName,
                user.lastName,
                user.email,
                imageInfo.id,
                user.birthday,
                user.feedGenderPreference
            )
        }.flatMapCompletable { user ->
            userStore.setUser(user)
        }
    }
}
