/*
 * Holds one appointment's payment figures as Int amounts, along with editability flags, an
 * optional currency, error flags and an optional error message. It implements Parcelable by hand
 * so it can travel in Android bundles and intents. writeToParcel and CREATOR.createFromParcel must
 * write and read the fields in exactly the same order and types; changing one without the other
 * shifts every later value. @Keep stops code shrinking from removing or renaming the class.
 */
package lv.chi.spendo.business.ui.appointment.paymentdetails

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util.FormatText

@Keep
data class PaymentInfo(
    val id: String,
    val isInApp: Boolean = true,
    val originalPrice: Int = 0,
    val charged: Int = 0,
    val fee: Int = 0,
    val payout: Int = 0,
    val refund: Int = 0,
    val editableRefund: Boolean = false,
    val editableTotal: Boolean = false,
    val currency: String? = null,
    val chargeError: Boolean = false,
    val refundError: Boolean = false,
    val payoutError: Boolean = false,
    val anyError: Boolean = false,
    val errorMessage: FormatText? = null,
) : Parcelable {

    /**
     * Returns 0 because no field carries special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Booleans are written as 1 or 0 and read back as != 0.
        out.writeInt(if (isInApp) 1 else 0)
        out.writeInt(originalPrice)
        out.writeInt(charged)
        out.writeInt(fee)
        out.writeInt(payout)
        out.writeInt(refund)
        out.writeInt(if (editableRefund) 1 else 0)
        out.writeInt(if (editableTotal) 1 else 0)
        // writeString accepts null, so a missing currency survives the round trip as null.
        out.writeString(currency)
        out.writeInt(if (chargeError) 1 else 0)
        out.writeInt(if (refundError) 1 else 0)
        out.writeInt(if (payoutError) 1 else 0)
        out.writeInt(if (anyError) 1 else 0)
        // errorMessage is written as a nested Parcelable, which may be null, and is read back with
        // this class's loader.
        out.writeParcelable(errorMessage, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = object : Parcelable.Creator<PaymentInfo> {
            override fun createFromParcel(parcel: Parcel): PaymentInfo {
                // The !! on id relies on writeToParcel always writing the non-null id first.
                return PaymentInfo(
                    id = parcel.readString()!!,
                    isInApp = parcel.readInt() != 0,
                    originalPrice = parcel.readInt(),
                    charged = parcel.readInt(),
                    fee = parcel.readInt(),
                    payout = parcel.readInt(),
                    refund = parcel.readInt(),
                    editableRefund = parcel.readInt() != 0,
                    editableTotal = parcel.readInt() != 0,
                    currency = parcel.readString(),
                    chargeError = parcel.readInt() != 0,
                    refundError = parcel.readInt() != 0,
                    payoutError = parcel.readInt() != 0,
                    anyError = parcel.readInt() != 0,
                    errorMessage = parcel.readParcelable(
                        PaymentInfo::class.java.classLoader)
                )
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<PaymentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
