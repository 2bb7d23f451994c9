/*
 * Renders each ticket as one line with its title, count and price label; an empty list yields an
 * empty string.
 */
package app.reservation2

import lv.chi.domain.model.service.ServiceTicketItem

class ServiceTicketFormatter {

    fun formatTickets(tickets: List<ServiceTicketItem>): String =
        tickets.joinToString("\n") { "${it.title} x${it.count} – ${it.priceLabel}" }
}
