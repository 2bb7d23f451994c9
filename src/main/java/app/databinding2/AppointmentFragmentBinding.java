/*
 * Holds typed references to the views of the appointment details layout together with a presenter
 * state of type AppointmentFragment.UiState. A concrete subclass passes the views in once through
 * the constructor and implements setPresenter. getPresenter returns the protected mPresenter
 * field, which stays null until something assigns it. Several public fields are second names for
 * the same objects: contentLayout, reservationIdView, actionView, recyclerView, slotEdit and
 * calendarButton refer to mRoot, confirmButton, cancelButton, slotList, serviceBinding and
 * detailsBinding. A change made to a view through either name is therefore seen through the other.
 */
package app.databinding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding3.AvatarBindingBase;
import lv.chi.spendo.business.ui.appointment.details.AppointmentFragment;

public abstract class AppointmentFragmentBinding extends ViewDataBinding {

  // Layouts
  public final ConstraintLayout mRoot;
  /**
   * avatarBinding, pendingAvatar and totalAvatar are three separate AvatarBindingBase references,
   * each passed in as its own constructor argument.
   */
  public final AvatarBindingBase avatarBinding;
  /**
   * Nested binding for a client row; its root view is also exposed as clientView.
   */
  public final ClientListItemBindingBase clientItem;
  public final android.view.View sheetView;
  public final AvatarBindingBase pendingAvatar;
  public final com.google.android.material.textfield.TextInputEditText nameInput;
  public final android.widget.ImageView imageView;
  public final com.google.android.material.textfield.TextInputLayout inputLayout;
  public final lv.chi.common.ui.views.LoadingButtonView confirmButton;
  public final android.view.View headerView;
  public final android.view.View bodyView;
  public final android.view.View footerView;
  public final lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView paymentDetails;
  public final AvatarBindingBase totalAvatar;
  public final lv.chi.common.ui.views.LoadingButtonView cancelButton;
  public final ConstraintLayout summaryLayout;
  public final android.widget.TextView dateText;
  public final android.widget.TextView timeText;
  public final androidx.recyclerview.widget.RecyclerView slotList;
  public final lv.chi.common.ui.views.RatingView ratingView;
  public final lv.chi.schedule.ScheduleView scheduleView;
  public final SlotEditBinding serviceBinding;
  public final DetailsBinding detailsBinding;
  public final androidx.appcompat.widget.Toolbar toolbar;
  public final ConstraintLayout contentLayout;
  public final android.view.View clientView;
  public final lv.chi.common.ui.views.LoadingButtonView reservationIdView;
  public final lv.chi.common.ui.views.LoadingButtonView actionView;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final SlotEditBinding slotEdit;
  public final DetailsBinding calendarButton;

  // Variables
  protected AppointmentFragment.UiState mPresenter;

  /**
   * Arguments are matched to parameters by position, so a subclass must pass the views in exactly
   * this order. Each final field is assigned once here and cannot be repointed later.
   */
  protected AppointmentFragmentBinding(Object bindingComponent, android.view.View root_, int localFieldCount
      , com.google.android.material.appbar.AppBarLayout appBar
      , ConstraintLayout mRoot
      , AvatarBindingBase avatarBinding
      , ClientListItemBindingBase clientItem
      , android.view.View sheetView
      , AvatarBindingBase pendingAvatar
      , com.google.android.material.textfield.TextInputEditText nameInput
      , android.widget.ImageView imageView
      , com.google.android.material.textfield.TextInputLayout inputLayout
      , lv.chi.common.ui.views.LoadingButtonView confirmButton
      , android.view.View headerView
      , android.view.View bodyView
      , android.view.View spacerView
      , android.view.View footerSpacer
      , android.view.View footerView
      , lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView paymentDetails
      , AvatarBindingBase totalAvatar
      , lv.chi.common.ui.views.LoadingButtonView cancelButton
      , ConstraintLayout summaryLayout
      , android.widget.TextView dateText
      , android.widget.TextView timeText
      , androidx.recyclerview.widget.RecyclerView slotList
      , lv.chi.common.ui.views.RatingView ratingView
      , lv.chi.schedule.ScheduleView scheduleView
      , SlotEditBinding serviceBinding
      , DetailsBinding detailsBinding
      , androidx.appcompat.widget.Toolbar toolbar
     ) {
    // localFieldCount is handed unchanged to ViewDataBinding, which sizes its tracking of
    // observable fields from it.
    super(bindingComponent, root_, localFieldCount);
    this.mRoot = mRoot;
    this.avatarBinding = avatarBinding;
    this.clientItem = clientItem;
    this.sheetView = sheetView;
    this.pendingAvatar = pendingAvatar;
    this.nameInput = nameInput;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.confirmButton = confirmButton;
    this.headerView = headerView;
    this.bodyView = bodyView;
    this.footerView = footerView;
    this.paymentDetails = paymentDetails;
    this.totalAvatar = totalAvatar;
    this.cancelButton = cancelButton;
    this.summaryLayout = summaryLayout;
    this.dateText = dateText;
    this.timeText = timeText;
    this.slotList = slotList;
    this.ratingView = ratingView;
    this.scheduleView = scheduleView;
    this.serviceBinding = serviceBinding;
    this.detailsBinding = detailsBinding;
    this.toolbar = toolbar;
    // From here on the fields are aliases: contentLayout is the same ConstraintLayout instance as
    // mRoot, not a separate view.
    this.contentLayout = mRoot;
    // Calls getRoot() on the nested client binding, so clientItem must be non-null or construction
    // fails with a NullPointerException.
    this.clientView = clientItem.getRoot();
    // reservationIdView and actionView hold the confirm and cancel LoadingButtonView objects
    // respectively.
    this.reservationIdView = confirmButton;
    this.actionView = cancelButton;
    this.recyclerView = slotList;
    this.slotEdit = serviceBinding;
    this.calendarButton = detailsBinding;
  }


  /**
   * Left abstract so the concrete binding decides how a new presenter state is stored and applied
   * to the views.
   */
  public abstract void setPresenter(lv.chi.spendo.business.ui.appointment.details.AppointmentFragment.UiState presenter);

  /**
   * Returns whatever mPresenter currently holds, or null before any presenter has been assigned.
   */
  public lv.chi.spendo.business.ui.appointment.details.AppointmentFragment.UiState getPresenter() {
    return mPresenter;
  }

}
