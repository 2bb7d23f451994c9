/*
 * Callback through which a client picker reports the chosen list item.
 */
package clientlist

import lv.chi.spendo.business.ui.clients.list.ClientListItem

/**
 * Receives the client picked from a client list.
 */
interface ClientSelectedListener {
    fun onClientSelected(client: ClientListItem)
}
