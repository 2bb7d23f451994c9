/*
 * Contract for passing a picked service upward, from a list to its picker and from the picker to
 * its host.
 */
package app.services

/**
 * Receives the service picked from a service list.
 */
interface ServiceListener {
    fun onServiceSelected(service: ServiceListItem)
}
