package lv.chi.data.model.imageupload

import com.squareup.moshi.JsonClass

/**
 * Modelul de răspuns , atunci cand vrei sa uploadezi o poza , vei primi un url de upload
 */
@JsonClass(generateAdapter = true)
data class UploadImageResponse(
        val uploadId: String,
        val uploadURL: String
)
