/*
 * Immutable row model for one reservation in a slot's client list, with every display flag
 * precomputed. As a data class it gets value equality over all fields, which the adapter's diff
 * callback uses to detect changed rows.
 */
package app.slots

import app.util.FormatText

data class SlotClientListItem(
    val id: String,
    val deepLink: String,
    val isDrarotorUser: Boolean,
    val avatar: String?,
    val name: String,
    val firstName: String,
    val lastName: String?,
    val sortingName: String,
    val contact: String?,
    val promoCode: FormatText?,
    val reservationId: String,
    val requestedTimeAgo: String,
    val clientInitiated: Boolean,
    val spots: Int,
    val showComment: Boolean,
    val comment: String?,
    val showActions: Boolean,
    val noShow: Boolean,
    val editable: Boolean,
    val movable: Boolean,
    val checkedIn: Boolean,
    val ticketsList: String?
)
