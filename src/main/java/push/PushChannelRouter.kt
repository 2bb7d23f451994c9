/*
 * Turns each push into an event on an in-memory relay and exposes the links of one channel as a
 * main-thread Flowable. Only the Reservations stream is public, and both reservationUpdates and
 * onReset build it.
 */
package push

import io.reactivex.BackpressureStrategy

import app.rx2.SchedulerProvider

import com.jakewharton.rxrelay2.PublishRelay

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


    /**
     * PublishRelay keeps no history, so a subscriber sees only events published after it
     * subscribes.
     */
    private val subject = PublishRelay.create<PushEvent>()


    /**
     * BackpressureStrategy.DROP discards events that a slow subscriber has not yet requested.
     */
    private fun subscribeToChannelUpdates(channel: UpdateChannel) =
        subject.filter { it.matchesChannel(channel)}
        .map { it.extractLink() }
        .toFlowable(BackpressureStrategy.DROP)
        .observeOn(schedulers.mainThread())


    private fun PushEvent.matchesChannel(channelType: UpdateChannel) = channel == channelType

    private fun PushEvent.extractLink() = link

    fun reservationUpdates() = subscribeToChannelUpdates(UpdateChannel.Reservations)

    fun onReset() = reservationUpdates()

    /**
     * For example, "notifications_payments" maps to Payments, but any unrecognised id, including
     * the default channel, maps to Reservations.
     */
    fun publish(channel: String, link: String) {
        val channelType = when(channel) {
            "notifications_reservations" -> UpdateChannel.Reservations
            "notifications_payments" -> UpdateChannel.Payments
            "notifications_reviews" -> UpdateChannel.Reviews
            else -> UpdateChannel.Reservations
        }
        subject.accept(PushEvent(channelType, link))
    }
}
