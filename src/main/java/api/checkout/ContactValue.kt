/*
 * Tags a contact string as a phone number, email address or website, each a distinct subtype.
 */
package api.checkout

sealed class ContactValue(open val value: String) {
    data class Phone(override val value: String) : ContactValue(value)
    data class Email(override val value: String) : ContactValue(value)
    data class Website(override val value: String) : ContactValue(value)
}
