package app.reservation5

/**
 * What a scanned code turned out to be.
 */
sealed class ScanResult {
    /**
     * A link to one of the company's reservations.
     */
    data class ScanResultCode(val reservationId: String) : ScanResult()
}
