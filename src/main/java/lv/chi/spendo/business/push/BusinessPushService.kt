/*
 * Configures the shared messaging service for this app: sandbox mode, notification icon and
 * colour, the numeric app id, and MainActivity as the launch target.
 */
package lv.chi.spendo.business.push

import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import push.MessagingService

class BusinessPushService : MessagingService() {
    override val isSandbox = true
    override val smallIconRes = R.drawable.ic_push_notification
    override val defaultColorRes = R.color.notification_accent_color
    override val appId = 1190011

    override val launchActivity: Class<MainActivity> = MainActivity::class.java
}
