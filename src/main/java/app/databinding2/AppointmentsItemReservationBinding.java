/*
 * Holds the views of a reservation list item for data binding. The root LinearLayout and eight
 * TextViews are handed to the constructor once and kept in final public fields. A subclass
 * implements setViewModel to store a Booking.Reservation in the protected viewModel field and bind
 * it. Both inflate methods end in ViewDataBinding.inflateInternal with
 * R.layout.appointments_item_reservation, and the shorter one supplies DataBindingUtil's default
 * component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reservation.Booking;
import lv.chi.spendo.business.R;

public abstract class AppointmentsItemReservationBinding extends ViewDataBinding {
  public final LinearLayout root;

  /**
   * Null until a subclass's setViewModel stores a value; getViewModel returns it as is.
   */
  protected Booking.Reservation viewModel;

  public final TextView title;

  public final TextView subtitle;

  public final TextView date;

  public final TextView time;

  public final TextView price;

  public final TextView status;

  public final TextView location;

  public final TextView notes;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected AppointmentsItemReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout root, TextView title, TextView subtitle, TextView date,
      TextView time, TextView price, TextView status, TextView location, TextView notes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.date = date;
    this.time = time;
    this.price = price;
    this.status = status;
    this.location = location;
    this.notes = notes;
  }

  public abstract void setViewModel(Booking.Reservation viewModel);

  public Booking.Reservation getViewModel() {
    return viewModel;
  }

  public static AppointmentsItemReservationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument goes straight to inflateInternal, and a null component is passed on
   * unchanged.
   */
  @Deprecated
  public static AppointmentsItemReservationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AppointmentsItemReservationBinding>inflateInternal(inflater, R.layout.appointments_item_reservation, root, attachToRoot, component);
  }
}
