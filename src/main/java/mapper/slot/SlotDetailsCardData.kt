package mapper.slot

import app.appointment.details.ServiceInfo
import export.ExportData
import app.util.FormatText
import lv.chi.common.ui.views.AvatarLineView
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.ZonedDateTime

/**
 * Contains all data necessary to populate a slot details card
 */
data class SlotDetailsCardData(
    val id: String,
    val serviceInfo: ServiceInfo,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val toolbarTitle: FormatText,
    val showSchedule: Boolean,
    val showActions: Boolean,
    val positiveButton: Boolean,
    val buttonText: FormatText,
    val hasPromoCodes: Boolean,
    val totalPriceLabel: FormatText,
    val spotsTotal: Int,
    val spotCount: FormatText,
    val avatars: List<AvatarLineView.AvatarLineData>,
    val currentNeedsRejectReason: Boolean,
    val hasFutureSlots: Boolean,
    val futureNeedsRejectReason: Boolean,
    val isEditable: Boolean,
    val exportData: ExportData?,
    val companyTitle: String?,
    val tickets: List<ServiceTicketItem>?
)
