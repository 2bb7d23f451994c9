package app.slot2

import app.option.Option

internal class SlotBookingZipper : kf.b_2<String, Option<String>, Pair<String, String?>> {
    override fun apply(
        token: String,
        companyId: Option<String>,
    ): Pair<String, String?> {
        // An empty Option becomes a null company id, which submitBooking rejects.
        return token to companyId.getOrNull()
    }
}
