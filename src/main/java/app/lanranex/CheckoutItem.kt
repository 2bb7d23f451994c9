package app.lanranex

/**
 * One participant row sent when a slot is checked out; noShow marks the row the staff toggled.
 */
data class CheckoutItem(
    val id: String,
    val noShow: Boolean,
    val price: Int,
    val email: String?
)
