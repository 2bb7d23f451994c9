/*
 * Abstract binding base for the slot move screen. It keeps typed references to the title,
 * calendar, confirm button, date and time texts, loading button, slot list and toolbar, plus a
 * presenter state of type SlotReservationMoveFragment.ViewState. The concrete subclass passes the
 * views to the constructor and implements setPresenter. getPresenter returns mPresenter, which
 * stays null until it is assigned.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.slot.move.SlotReservationMoveFragment;

public abstract class SlotReservationMoveBinding extends ViewDataBinding {

  // UI references
  public final android.widget.TextView title;
  public final lv.chi.calendar.CalendarView calendar;
  public final com.google.android.material.button.MaterialButton confirmButton;
  public final android.widget.TextView dateText;
  public final android.widget.TextView timeText;
  public final lv.chi.common.ui.views.LoadingButtonView loadingButton;
  public final androidx.recyclerview.widget.RecyclerView slotList;
  public final androidx.appcompat.widget.Toolbar toolbar;

  // State
  protected SlotReservationMoveFragment.ViewState mPresenter;

  /**
   * Arguments are matched to parameters by position, so a subclass must pass the views in exactly
   * this order. The references cannot change after construction.
   */
  protected SlotReservationMoveBinding(Object bindingComponent, android.view.View root_, int localFieldCount
      , android.widget.TextView title
      , lv.chi.calendar.CalendarView calendar
      , com.google.android.material.button.MaterialButton confirmButton
      , android.view.View spacerView
      , android.widget.TextView dateText
      , android.widget.TextView timeText
      , lv.chi.common.ui.views.LoadingButtonView loadingButton
      , androidx.recyclerview.widget.RecyclerView slotList
      , androidx.appcompat.widget.Toolbar toolbar
     ) {
    super(bindingComponent, root_, localFieldCount);
    this.title = title;
    this.calendar = calendar;
    this.confirmButton = confirmButton;
    this.dateText = dateText;
    this.timeText = timeText;
    this.loadingButton = loadingButton;
    this.slotList = slotList;
    this.toolbar = toolbar;
  }


  public abstract void setPresenter(lv.chi.spendo.business.ui.slot.move.SlotReservationMoveFragment.ViewState presenter);

  public lv.chi.spendo.business.ui.slot.move.SlotReservationMoveFragment.ViewState getPresenter() {
    return mPresenter;
  }

}
