/*
 * Converts contact responses into typed contact values, one for one and in the same order.
 */
package app.reservation.contacts

import api.checkout.ContactValue

import lv.chi.data.model.reservation.ContactResponse

class ContactMapper {

    fun toContactList(contacts: List<ContactResponse>): List<ContactValue> {
        return contacts.map {
            // Matching is exact and case-sensitive, and a single unknown type aborts the whole
            // list with an exception.
            when (it.type) {
                "website" -> ContactValue.Website(it.value)
                "phone" -> ContactValue.Phone(it.value)
                "email" -> ContactValue.Email(it.value)
                else -> throw IllegalArgumentException("Unknown company contact type: ${it.type}")
            }
        }
    }

}
