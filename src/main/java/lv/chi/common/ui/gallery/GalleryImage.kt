/*
 * Holds one gallery picture, identified by id and reachable through an optional url or uri, so it
 * can travel inside intents as a Parcelable. The fields are written and read back in the same
 * fixed order: id, url, then uri. Any change to one side must be mirrored on the other.
 */
package lv.chi.common.ui.gallery

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GalleryImage(val id: String, val url: String? = null, val uri: Uri? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        out.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryImage> = object : Parcelable.Creator<GalleryImage> {
            override fun createFromParcel(parcel: Parcel): GalleryImage {
                // The non-null assertion on id throws if the parcel holds null in that slot,
                // because id is non-nullable.
                return GalleryImage(
                    parcel.readString()!!,
                    parcel.readString(), parcel.readParcelable(GalleryImage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<GalleryImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
