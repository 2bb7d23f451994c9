/*
 * Holds one checkout row for a client's reservation: names, contact, spot count, integer price
 * with its preformatted text, currency, promo code, tickets and paid flag. Two observable fields
 * add UI state for data binding. Selection starts false, and formattedPriceState starts from the
 * formatted price. Equality, hashing and toString cover only the fourteen constructor values, so
 * changing either observable does not affect equality.
 */
package app.slot

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.util.FormatText

class Participant(
    val clientId: String,
    val reservationId: String,
    val avatar: String?,
    val name: String,
    val firstName: String,
    val lastName: String?,
    private val contact: String?,
    val spots: Int,
    private val formattedPrice: String,
    val price: Int,
    val currency: String,
    val promoCode: FormatText?,
    val ticketsList: String?,
    val isPaid: Boolean
) {
    /**
     * Selection flag that ParticipantsAdapter flips when the email view is tapped. It is left out
     * of equals, so two rows that differ only here still compare equal.
     */
    val selectedState = ObservableBoolean(false)
    /**
     * Seeded from formattedPrice but held separately. Setting it later does not change
     * formattedPrice, which is the value equals and hashCode use.
     */
    val formattedPriceState = ObservableField(formattedPrice)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Participant) return false

        if (clientId != other.clientId) return false
        if (reservationId != other.reservationId) return false
        if (avatar != other.avatar) return false
        if (name != other.name) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (contact != other.contact) return false
        if (spots != other.spots) return false
        if (formattedPrice != other.formattedPrice) return false
        if (price != other.price) return false
        if (currency != other.currency) return false
        if (promoCode != other.promoCode) return false
        if (ticketsList != other.ticketsList) return false
        if (isPaid != other.isPaid) return false

        return true
    }

    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step. Null nullable
     * fields add 0 and isPaid adds 1 or 0, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + reservationId.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + spots
        result = 31 * result + formattedPrice.hashCode()
        result = 31 * result + price
        result = 31 * result + currency.hashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (ticketsList?.hashCode() ?: 0)
        result = 31 * result + (if (isPaid) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SlotCheckoutListItem(clientId=$clientId, reservationId=$reservationId, avatar=$avatar, name=$name, firstName=$firstName, lastName=$lastName, contact=$contact, spots=$spots, formattedPrice=$formattedPrice, price=$price, currency=$currency, promoCode=$promoCode, ticketsList=$ticketsList, isPaid=$isPaid)"
    }
}
