/*
 * Turns client domain records into UI models: a compact list row, and a full profile in which
 * missing fields become placeholder prompts. Per-field presence flags decide which section
 * dividers show, and reservations go through the injected reservation mapper.
 */
package app.client3

import app.company.ClientDetails
import app.company.ClientDomainModel
import app.reservations.client.ClientReservationMapper
import app.time.DateFormatter
import app.util.FormatText
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import org.threeten.bp.ZoneOffset
import java.util.Locale

class ClientProfileMapper(private val dateConverters: DateFormatter,
						  private val reservationsListMapper: ClientReservationMapper) {

	private val dateFormatter = dateConverters.localizedDateFormatter()

	fun toListItem(details: ClientDomainModel): ClientListItem {
		// Trimming drops the trailing space when lastName is null, so "Anna" plus null gives
		// "Anna". The row's subtitle falls back to email when phone is null.
		val fullName = "${details.firstName} ${details.lastName ?: ""}".trim()
		return ClientListItem(
			details.id, details.deepLink, details.isDrarotorUser, fullName,
			fullName.lowercase(Locale.getDefault()),
			details.phone ?: details.email,
			details.avatar, details.firstName, details.lastName,
			details.phoneNumber
		)
	}

	fun toClientProfile(details: ClientDetails): ClientProfileData {
		val name = "${details.firstName} ${details.lastName ?: ""}".trim()
		val phone = details.phone?.let { FormatText.JustText(it) } ?: FormatText.NoArgText(R.string.add_new_client_phone_number)
		// Presence uses isNullOrBlank while the text uses only a null check, so a blank value
		// shows as its own empty text but is flagged absent.
		val hasPhone = !details.phone.isNullOrBlank()
		val email = details.email?.let { FormatText.JustText(it) } ?: FormatText.NoArgText(R.string.add_new_client_email)
		val hasEmail = !details.email.isNullOrBlank()
		val birthdayRaw = details.birthday?.let { dateFormatter.format(dateConverters.parseInZone(it, ZoneOffset.UTC)) }
		val birthday = birthdayRaw?.let { FormatText.JustText(birthdayRaw) } ?: FormatText.NoArgText(R.string.add_new_client_birthday)
		val hasBirthday = !details.birthday.isNullOrBlank()
		val note = details.note?.let { FormatText.JustText(it) } ?: FormatText.NoArgText(R.string.add_new_client_note)
		val hasNote = !details.note.isNullOrBlank()
		// Each flag marks a divider below a section and is true only when that section and at
		// least one later section are present. With only phone and note this gives true, false,
		// false.
		val showDelimiters = listOf(
			hasPhone && (hasEmail || hasBirthday || hasNote),
			hasEmail && (hasBirthday || hasNote),
			hasBirthday && hasNote
		)
		val reservations = reservationsListMapper.mapToSections(details.reservations)
		val hasMoreReservations = !details.reservationsDeepLink.isNullOrEmpty()
		return ClientProfileData(
			FormatText.JustText(name), details.firstName, details.lastName, phone, hasPhone, email, hasEmail,
			birthday, hasBirthday, note, hasNote,
			details.isAppUser, details.avatarUrl,
			showDelimiters, reservations,
			hasMoreReservations, details.reservationsDeepLink
		)
	}

}
