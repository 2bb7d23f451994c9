/*
 * Parcelable list row for one client, carrying its id, deep link, a flag, display and sorting
 * names, and optional contact, avatar, last name and raw phone. writeToParcel and createFromParcel
 * must handle the fields in the same order, because the parcel holds values by position and not by
 * name.
 */
package lv.chi.spendo.business.ui.clients.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ClientListItem(
    val id: String,
    val deepLink: String,
    val isDrarotorUser: Boolean,
    val name: String,
    val sortingName: String,
    val contact: String?,
    val avatar: String?,
    val firstName: String,
    val lastName: String?,
    val rawPhone: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deepLink)
        // Written as an int, 1 or 0; createFromParcel reads any nonzero value as true.
        parcel.writeInt(if (isDrarotorUser) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(sortingName)
        parcel.writeString(contact)
        parcel.writeString(avatar)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(rawPhone)
    }

    /**
     * No file descriptors are written, so there are no special contents to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientListItem> {
        override fun createFromParcel(parcel: Parcel): ClientListItem {
            // Positional reads mirror writeToParcel exactly; the non-null properties use !!, so a
            // parcel holding null in any of those positions throws.
            return ClientListItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Lets the framework build typed arrays when unparcelling lists of items.
         */
        override fun newArray(size: Int): Array<ClientListItem?> {
            return arrayOfNulls(size)
        }
    }
}
