/*
 * Maps a link's URI path under "/business" to a company ID and a destination. It tries the
 * reservation, slot and client patterns in turn, and the first non-null match wins.
 */
package app.navigation

import app.navigation.NavDestination as LinkDestination
import android.net.Uri
import app.mapper.removePrefixOrNull

class DeepLinkResolver {
    fun resolve(link: String): Pair<String, LinkDestination>? = Uri.parse(link).path.orEmpty().removePrefixOrNull(
        businessPrefix
    )
        ?.let {
            parseReservationLink(it)
                ?: parseSlotLink(it)
                ?: parseClientLink(it)
        }

    private fun parseReservationLink(link: String): Pair<String, LinkDestination>? =
        link
            .split("/")
            .takeIf { it[2] == "reservations" }
            ?.let { parts ->
                when (parts.size) {
                    3 -> AppNavigator.openAlertsTab()
                    4 -> AppNavigator.appointment(parts[3])
                    else -> null
                }?.let { dest ->
                    parts[1] to dest
                }
            }

    private fun parseClientLink(link: String): Pair<String, LinkDestination>? =
        link
            .split("/")
            .takeIf { it[2] == "clients" }
            ?.let { parts ->
                when {
                    parts.size == 4 -> AppNavigator.clientProfile(parts[3])
                    // Reached when the size isn't 4. For example, "/c1/clients/k5/reservations"
                    // (size 5) opens the reservations of client k5.
                    parts.last() == "reservations" -> AppNavigator.clientReservations(parts[3])
                    else -> null
                }?.let { dest ->
                    parts[1] to dest
                }
            }

    private fun parseSlotLink(link: String): Pair<String, LinkDestination>? =
        link
            .split("/")
            .takeIf { parts -> parts.size == 4 && parts[2] == "slots" }
            ?.let { parts ->
                parts[1] to AppNavigator.slot(parts[3])
            }

    companion object {
        private const val businessPrefix = "/business"
    }
}
