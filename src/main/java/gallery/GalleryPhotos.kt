/*
 * Lets a list of gallery images travel through a Parcel. writeToParcel writes the count and then
 * each image, and createFromParcel reads them back in the same order.
 */
package gallery

import android.os.Parcel
import android.os.Parcelable
import lv.chi.common.ui.gallery.GalleryImage

data class GalleryPhotos(val photos: List<GalleryImage>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(photos.size)
        for (photo in photos) {
            photo.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GalleryPhotos> {
        override fun createFromParcel(p: Parcel): GalleryPhotos {
            val size = p.readInt()
            return GalleryPhotos(
                ArrayList<GalleryImage>(size).apply {
                    // Reads exactly as many images as the leading count says, so both sides must
                    // keep this layout.
                    for (i in 0 until size) add(GalleryImage.CREATOR.createFromParcel(p))
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GalleryPhotos>(size)
    }
}
