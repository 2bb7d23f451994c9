package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

/** Resposta do toggle do estado salvo. */
@JsonClass(generateAdapter = true)
data class SavedServicesToggleResponse(val saved: Boolean)
