package push

import ef.a_2

import app.rx2.SchedulerProvider

import vc.c_2

/**
 * Turns push channel names into typed events and lets screens subscribe to links for one channel.
 */
class PushChannelRouter(private val schedulers: SchedulerProvider) {
    private data class PushEvent(
        val channel: UpdateChannel,
        val link: String
    )

    private enum class UpdateChannel{
        Reservations,
        Payments,
        Reviews,
        Default
    }


    private val subject = c_2.X<PushEvent>()


    /**
     * Back-pressure drops events while a subscriber is busy, so rapid pushes may deliver only some
     * links.
     */
    private fun subscribeToChannelUpdates(channel: UpdateChannel) =
        subject.o { it.matchesChannel(channel)}
        .A { it.extractLink() }
        .T(a_2.DROP)
        .y(schedulers.mainThread())


    private fun PushEvent.matchesChannel(channelType: UpdateChannel) = channel == channelType

    private fun PushEvent.extractLink() = link

    fun reservationUpdates() = subscribeToChannelUpdates(UpdateChannel.Reservations)

    fun publish(channel: String, link: String) {
        // Unknown channel names, including the default channel, map to Reservations, so
        // reservationUpdates also receives them.
        val channelType = when(channel) {
            "notifications_reservations" -> UpdateChannel.Reservations
            "notifications_payments" -> UpdateChannel.Payments
            "notifications_reviews" -> UpdateChannel.Reviews
            else -> UpdateChannel.Reservations
        }
        subject.h(PushEvent(channelType, link))
    }
}
