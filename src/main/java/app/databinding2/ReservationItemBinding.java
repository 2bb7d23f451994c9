/*
 * Binds a reservation PreviewModel to a reservation row, including an included client list item
 * that has its own binding. setItem and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then reads the item with its nested data and service info, writes texts,
 * tints and visibility, and finally runs the contained client binding in the same pass. No fields
 * of the item are registered, so item-driven views refresh only on setItem or invalidateAll. The
 * single local slot carries the contained binding, whose changes set only bit 0.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.appointment.details.AppointmentDetailsCardData;
import app.appointment.details.ReservationPreviewDialog;
import app.appointment.details.ServiceInfo;
import app.calendar.model.CalendarShortInfo;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.util.FormatText;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.clients.list.ClientListItem;

public class ReservationItemBinding extends ReservationItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 27 view slots. The layout in slot 1 includes view_client_list_item, whose
        // binding goes into slot 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, new String[]{"view_client_list_item"}, new int[]{18}, new int[]{R.layout.view_client_list_item});
        // Views known only by id take slots 19 to 26, so they can still be handed to the base
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reservation_client_delimiter, 19);
        sViewsWithIds.put(R.id.reservation_date_delimiter, 20);
        sViewsWithIds.put(R.id.reservation_service, 21);
        sViewsWithIds.put(R.id.reservation_service_delimiter, 22);
        sViewsWithIds.put(R.id.reservation_calendar, 23);
        sViewsWithIds.put(R.id.reservation_calendar_delimiter, 24);
        sViewsWithIds.put(R.id.price_icon, 25);
        sViewsWithIds.put(R.id.reservation_dismiss, 26);
    }

    private final FrameLayout rootLayout;
    private final LinearLayout detailsLayout;
    private final ImageView calendarIcon;
    private final TextView calendarLabel;
    /**
     * Bit 0 marks a contained-binding change, bit 1 a new item and bit 2 a full refresh. Bits 3
     * and 4 are set only on the local copy in executeBindings. The initial all-ones value is
     * replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ReservationItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ReservationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor, and 1 is the local slot count used
        // for the contained client binding. The base keeps only some of these views; the rest only
        // fill its parameter list.
        super(bindingComponent, root, 1, (ImageView) bindings[9], (ImageView) bindings[12], (TextView) bindings[13], (ImageView) bindings[25], (Button) bindings[17], (ConstraintLayout) bindings[23], (View) bindings[24], (View) bindings[19], (View) bindings[20], (TextView) bindings[5], (Button) bindings[26], (TextView) bindings[15], (TextView) bindings[6], (View) bindings[8], (TextView) bindings[7], (ClientListItemBindingBase) bindings[18], (TextView) bindings[14], (TextView) bindings[16], (ConstraintLayout) bindings[21], (View) bindings[22], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[11]);
        this.clientIcon.setTag(null);
        this.serviceIcon.setTag(null);
        this.clientName.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailsLayout = (LinearLayout) bindings[1];
        this.detailsLayout.setTag(null);
        this.calendarIcon = (ImageView) bindings[10];
        this.calendarIcon.setTag(null);
        this.calendarLabel = (TextView) bindings[3];
        this.calendarLabel.setTag(null);
        this.editButton.setTag(null);
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        this.serviceText.setTag(null);
        this.divider.setTag(null);
        this.calendarText.setTag(null);
        // Links the included client binding to this one as its parent, so the child's rebind
        // requests are handled through this binding.
        setContainedBinding(this.clientItemView);
        this.clientDelimiter.setTag(null);
        this.dateDelimiter.setTag(null);
        this.serviceDelimiter.setTag(null);
        this.priceView.setTag(null);
        this.dismissText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0, which is in no view mask, so the pass it triggers only runs the contained
     * binding at the end of executeBindings.
     */
    private boolean onChangeClientItem(final ClientListItemBindingBase ClientItem, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0b1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included client binding also counts, so callers that wait for
        // bindings to settle cover the client row too.
        if (this.clientItemView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0b100L;
        }
        // The included binding is invalidated as well, so its views refresh in the same pass
        // through executeBindingsOn.
        this.clientItemView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeClientItem((ClientListItemBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included client binding uses the same lifecycle owner as this row.
        this.clientItemView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setItem during the pass leaves its
        // bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReservationPreviewDialog.PreviewModel item = this.item;

        CalendarShortInfo itemDataServiceInfoCalendar = null;
        int itemDataServiceInfoFillColor = 0;
        String itemPromoCodeDiscount = null;
        ServiceInfo itemDataServiceInfo = null;
        FormatText itemTicketSubtitle = null;
        CharSequence itemWarningText = null;
        int itemStatusColor = 0;
        ClientListItem itemDataClientInfo = null;
        boolean itemTicketSubtitleE = false;
        int itemDataServiceInfoStrokeColor = 0;
        String itemDataServiceInfoCalendarTitle = null;
        boolean itemHighlighted = false;
        boolean PromoCodeNotEmpty = false;
        String itemDataDateTimeLabel = null;
        AppointmentDetailsCardData itemData = null;
        String itemDataServiceInfoOriginalPriceLabel = null;
        FormatText itemActionButtonLabel = null;
        FormatText itemParticipantsLabel = null;
        String itemDataServiceInfoCalendarUrl = null;
        String itemDataServiceInfoPriceLabel = null;
        String itemDataServiceInfoName = null;
        FormatText itemStatusLabel = null;
        boolean itemTicket = false;
        boolean WarningTextNotNull = false;
        boolean itemDataServiceInfoPromotion = false;

        // Bits 1 and 2 mean a new item or a full refresh. With a null item every value keeps its
        // default, so texts clear and tints use 0.
        if ((dirtyFlags & 0b110L) != 0) {
            if (item != null) {
                // read item.promoCodeDiscount
                itemPromoCodeDiscount = item.getPromoCodeDiscount();
                // read item.ticket
                itemTicket = item.getHasTicket();
                // read item.statusLabel
                itemStatusLabel = item.getStatusLabel();
                // read item.data
                itemData = item.getData();
                // read item.highlighted
                itemHighlighted = item.isHighlighted();
                // read item.dateTimeLabel
                itemDataDateTimeLabel = item.getDateTimeLabel();
                // read item.ticketSubtitle
                itemTicketSubtitle = item.getTicketSubtitle();
                // read item.warningText
                itemWarningText = item.getWarningText();
                // read item.participantsLabel
                itemParticipantsLabel = item.getParticipantsLabel();
                // read item.actionButtonLabel
                itemActionButtonLabel = item.getActionButtonLabel();
                // read item.statusColor
                itemStatusColor = item.getStatusColor();
            }
            // Picks a follow-up bit from the ticket flag. Bit 4 makes the next step read
            // hasTicketSubtitle; bit 3 skips it, since a non-ticket row never shows that subtitle.
            if ((dirtyFlags & 0b110L) != 0) {
                if (itemTicket) {
                    dirtyFlags |= 0b10000L;
                } else {
                    dirtyFlags |= 0b1000L;
                }
            }
            // The variable first holds isEmpty and is negated below. A null discount skips this
            // read and therefore ends as true.
            if (itemPromoCodeDiscount != null) {
                // read item.promoCodeDiscount.isEmpty()
                PromoCodeNotEmpty = itemPromoCodeDiscount.isEmpty();
            }
            // Client and service info are read only when data is non-null. Missing service info
            // leaves the price labels, colors, calendar and name at their defaults.
            if (itemData != null) {
                // read item.data.clientInfo
                itemDataClientInfo = itemData.getClientInfo();
                // read item.data.serviceInfo
                itemDataServiceInfo = itemData.getServiceInfo();
            }

            // read item.warningText != null
            WarningTextNotNull = (itemWarningText != null);
            // read !item.promoCodeDiscount.isEmpty()
            PromoCodeNotEmpty = !PromoCodeNotEmpty;
            if (itemDataServiceInfo != null) {
                // read item.data.serviceInfo.hasPromotion
                itemDataServiceInfoPromotion = itemDataServiceInfo.getHasPromotion();
                // read item.data.serviceInfo.fillColor
                itemDataServiceInfoFillColor = itemDataServiceInfo.getFillColor();
                // read item.data.serviceInfo.originalPriceLabel
                itemDataServiceInfoOriginalPriceLabel = itemDataServiceInfo.getOriginalPriceLabel();
                // read item.data.serviceInfo.strokeColor
                itemDataServiceInfoStrokeColor = itemDataServiceInfo.getStrokeColor();
                // read item.data.serviceInfo.calendar
                itemDataServiceInfoCalendar = itemDataServiceInfo.getCalendar();
                // read item.data.serviceInfo.priceLabel
                itemDataServiceInfoPriceLabel = itemDataServiceInfo.getPriceLabel();
                // read item.data.serviceInfo.name
                itemDataServiceInfoName = itemDataServiceInfo.getName();
            }
            // The calendar supplies the title and URL shown in clientName and serviceIcon.
            if (itemDataServiceInfoCalendar != null) {
                // read item.data.serviceInfo.calendar.title
                itemDataServiceInfoCalendarTitle = itemDataServiceInfoCalendar.getTitle();
                // read item.data.serviceInfo.calendar.url
                itemDataServiceInfoCalendarUrl = itemDataServiceInfoCalendar.getUrl();
            }
        }
        // Example: ticket true sets bit 4, so hasTicketSubtitle is read here. If it is true,
        // calendarText, which shows ticketSubtitle, becomes visible.
        if ((dirtyFlags & 0b10000L) != 0) {
            if (item != null) {
                // read item.hasTicketSubtitle
                itemTicketSubtitleE = item.getHasTicketSubtitle();
            }
        }
        if ((dirtyFlags & 0b110L) != 0) {
            // the ticket subtitle is only shown for tickets
            if (!itemTicket) {
                itemTicketSubtitleE = false;
            }
        }
        // All item-driven views refresh together under bits 1 and 2; there are no finer bits,
        // because nothing on the item is registered.
        if ((dirtyFlags & 0b110L) != 0) {
            ImageViewBindingsKt.setImageTint(this.clientIcon, itemDataServiceInfoStrokeColor);
            ImageViewBindingsKt.loadImage(this.serviceIcon, itemDataServiceInfoCalendarUrl, null, 0, true, false, false, false);
            TextViewBindingAdapter.setText(this.clientName, itemDataServiceInfoCalendarTitle);
            ImageViewBindingsKt.setImageTint(this.calendarIcon, itemDataServiceInfoFillColor);
            ViewBindingsKt.setVisibleOrGone(this.calendarLabel, itemHighlighted);
            TextViewBindingsKt.setTextFrom(this.editButton, itemActionButtonLabel);
            TextViewBindingAdapter.setText(this.timeText, itemDataDateTimeLabel);
            TextViewBindingAdapter.setText(this.dateText, itemDataServiceInfoOriginalPriceLabel);
            ViewBindingsKt.setVisibleOrGone(this.dateText, itemDataServiceInfoPromotion);
            TextViewBindingsKt.setTextFrom(this.serviceText, itemParticipantsLabel);
            ViewBindingsKt.setVisibleOrGone(this.serviceText, itemTicket);
            ViewBindingsKt.setVisibleOrGone(this.divider, itemTicket);
            TextViewBindingsKt.setTextFrom(this.calendarText, itemTicketSubtitle);
            // Visible only when both ticket and hasTicketSubtitle are true, as resolved above.
            ViewBindingsKt.setVisibleOrGone(this.calendarText, itemTicketSubtitleE);
            this.clientItemView.setItem(itemDataClientInfo);
            TextViewBindingAdapter.setText(this.clientDelimiter, itemDataServiceInfoPriceLabel);
            TextViewBindingAdapter.setText(this.dateDelimiter, itemPromoCodeDiscount);
            ViewBindingsKt.setVisibleOrGone(this.dateDelimiter, PromoCodeNotEmpty);
            TextViewBindingAdapter.setText(this.serviceDelimiter, itemWarningText);
            ViewBindingsKt.setVisibleOrGone(this.serviceDelimiter, WarningTextNotNull);
            // The status color sets both the price view's background tint and its text color.
            ViewBindingsKt.setBackgroundTint(this.priceView, itemStatusColor);
            TextViewBindingsKt.setTextFrom(this.priceView, itemStatusLabel);
            TextViewBindingsKt.setTextColorRes(this.priceView, itemStatusColor);
            TextViewBindingAdapter.setText(this.dismissText, itemDataServiceInfoName);
        }
        // Only a full refresh applies these fixed settings: dateText, which shows the original
        // price, is struck through, and the client row is marked as not selected.
        if ((dirtyFlags & 0b100L) != 0) {
            TextViewBindingsKt.setStrikeThrough(this.dateText, true);
            this.clientItemView.setSelected(Boolean.FALSE);
        }
        // Runs the included binding's pending updates now, after it has received the new client
        // info, so the client row shows the same item in this pass.
        ViewDataBinding.executeBindingsOn(this.clientItemView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable is applied; any other id returns false.
        if (lv.chi.spendo.business.BR.item == variableId) {
            setItem((ReservationPreviewDialog.PreviewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(final ReservationPreviewDialog.PreviewModel Item) {
        // The item is stored before bit 1 is set, so the scheduled pass reads the new item.
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0b10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
