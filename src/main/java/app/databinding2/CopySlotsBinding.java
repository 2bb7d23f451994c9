/*
 * Abstract base binding for the copy-slots screen. It exposes the nested calendar-row binding, the
 * loading copy button, three text views and the toolbar, and it keeps the CopyViewState model. A
 * subclass builds it from the view slots it maps and implements setViewModel to store the state in
 * mViewModel, which getViewModel returns.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.spendo.business.ui.slot.copy.CopySlotsFragment.CopyViewState;

public abstract class CopySlotsBinding extends ViewDataBinding {
  /**
   * The row is a nested CalendarListItemBinding, so its content is set through that binding's
   * setItem rather than by touching its views.
   */
  @NonNull
  public final CalendarListItemBinding calendarItem;

  @NonNull
  public final LoadingButtonView copyButton;

  @NonNull
  public final TextView fromDateSelector;

  @NonNull
  public final TextView toDateTitle;

  @NonNull
  public final TextView selectCalendarTitle;

  @NonNull
  public final Toolbar toolbar;

  protected CopyViewState mViewModel;

  protected CopySlotsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable CalendarListItemBinding calendarItem,
      @Nullable TextView dateFromSelector,
      @Nullable TextView dateToSelector,
      @Nullable LoadingButtonView copyButton,
      @Nullable TextView fromDateSelector,
      @Nullable TextView selectedCalendarDate,
      @Nullable TextView toDateTitle, @Nullable TextView selectCalendarTitle,
      @Nullable Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarItem = calendarItem;
    this.copyButton = copyButton;
    this.fromDateSelector = fromDateSelector;
    this.toDateTitle = toDateTitle;
    this.selectCalendarTitle = selectCalendarTitle;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the state, mark it dirty and schedule a rebind that re-reads every
   * observable the state exposes.
   */
  public abstract void setViewModel(@Nullable CopyViewState viewModel);

  public CopyViewState getViewModel() {
    return mViewModel;
  }
}
