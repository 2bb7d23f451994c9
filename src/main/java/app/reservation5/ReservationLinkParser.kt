/*
 * Takes the text after the first "reservation/" in scanned data as the id, for example
 * "x/reservation/42" gives "42". It returns null for null input, a missing marker, or a blank id.
 */
package app.reservation5

object ReservationLinkParser {
    fun parse(data: String?): ScanResult.ScanResultCode? {
        data?.let {
            if (it.contains("reservation/")) {
                val id = it.substringAfter("reservation/").takeIf(String::isNotBlank)
                id?.let { reservationId -> return ScanResult.ScanResultCode(reservationId) }
            }
        }
        return null
    }
}
