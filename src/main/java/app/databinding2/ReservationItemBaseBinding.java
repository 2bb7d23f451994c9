/*
 * Abstract base for the reservation row binding. It holds public references to the row's views,
 * including the nested client list item binding, and the PreviewModel last bound. A subclass
 * passes in the views found in the layout and implements setItem to store the model and schedule a
 * refresh.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.appointment.details.ReservationPreviewDialog;

public abstract class ReservationItemBaseBinding extends ViewDataBinding {
    public final ImageView clientIcon;
    public final ImageView serviceIcon;
    public final TextView clientName;
    public final Button editButton;
    public final TextView timeText;
    public final Button cancelButton;
    public final TextView dateText;
    public final TextView serviceText;
    public final View divider;
    public final TextView calendarText;
    /**
     * The included client row has its own binding. The subclass forwards invalidation, the
     * lifecycle owner and execution to it.
     */
    public final ClientListItemBindingBase clientItemView;
    public final TextView clientDelimiter;
    public final TextView dateDelimiter;
    public final TextView serviceDelimiter;
    public final TextView priceView;
    public final TextView dismissText;
    /**
     * Read by the subclass's executeBindings; a null model leaves the row's texts empty.
     */
    protected ReservationPreviewDialog.PreviewModel item;

    /**
     * Some view arguments only fill the layout's view order and are not stored. The divider field
     * takes divider1, not the parameter named divider.
     */
    protected ReservationItemBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final ImageView clientIconView, final ImageView serviceIconView, final TextView clientNameView, final ImageView imageView5, final Button editButtonView, final ConstraintLayout constraintLayout, final View viewRule1, final View viewRule2, final View divider, final TextView timeTextView, final Button cancelButtonView, final TextView dateTextView, final TextView serviceTextView, final View divider1, final TextView calendarTextView, final ClientListItemBindingBase clientItem, final TextView clientDelimiterView, final TextView dateDelimiterView, final ConstraintLayout constraintLayout1, final View divider2, final TextView serviceDelimiterView, final TextView priceTextView, final TextView dismissTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clientIcon = clientIconView;
        this.serviceIcon = serviceIconView;
        this.clientName = clientNameView;
        this.editButton = editButtonView;
        this.timeText = timeTextView;
        this.cancelButton = cancelButtonView;
        this.dateText = dateTextView;
        this.serviceText = serviceTextView;
        this.divider = divider1;
        this.calendarText = calendarTextView;
        this.clientItemView = clientItem;
        this.clientDelimiter = clientDelimiterView;
        this.dateDelimiter = dateDelimiterView;
        this.serviceDelimiter = serviceDelimiterView;
        this.priceView = priceTextView;
        this.dismissText = dismissTextView;
    }

    public abstract void setItem(final ReservationPreviewDialog.PreviewModel Item);

    public ReservationPreviewDialog.PreviewModel getItem() {
        return item;
    }
}
