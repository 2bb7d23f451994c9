/*
 * Holds the views of a filter bar for AppointmentsHistoryFragment.FilterState: seven fixed chips
 * in a LinearLayout inside a HorizontalScrollView, plus a RecyclerView chip list. The constructor
 * copies each view into a public final field; the ChipGroup it receives is not kept. Binding the
 * filter state is left to a subclass through setViewModel, and getViewModel reads it back from
 * mViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import appointments.history.AppointmentsHistoryFragment;

public abstract class FilterChipsBinding extends ViewDataBinding {
  @NonNull
  public final Chip chipFifth;

  @NonNull
  public final Chip chipFirst;

  @NonNull
  public final Chip chipFourth;

  @NonNull
  public final RecyclerView chipList;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final Chip chipSecond;

  @NonNull
  public final LinearLayout chipsContainer;

  @NonNull
  public final Chip chipSeventh;

  @NonNull
  public final Chip chipSixth;

  @NonNull
  public final Chip chipThird;

  /**
   * Null until a subclass's setViewModel assigns it.
   */
  protected AppointmentsHistoryFragment.FilterState mViewModel;

  /**
   * Seven parameters share the type Chip, so callers must pass them in exactly this order; a
   * swapped pair still compiles but puts the wrong chip in each field.
   */
  protected FilterChipsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Chip chipFifth, @NonNull Chip chipFirst,
      @NonNull Chip chipFourth, @NonNull LinearLayout chipsContainer, @NonNull ChipGroup chipGroup,
      @NonNull Chip chipSecond, @NonNull Chip chipSeventh, @NonNull Chip chipSixth,
      @NonNull RecyclerView chipList, @NonNull Chip chipThird,
      @NonNull HorizontalScrollView chipScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipFifth = chipFifth;
    this.chipFirst = chipFirst;
    this.chipFourth = chipFourth;
    this.chipsContainer = chipsContainer;
    this.chipSecond = chipSecond;
    this.chipSeventh = chipSeventh;
    this.chipSixth = chipSixth;
    this.chipList = chipList;
    this.chipThird = chipThird;
    this.chipScroll = chipScroll;
  }

  public abstract void setViewModel(@Nullable AppointmentsHistoryFragment.FilterState viewModel);

  public AppointmentsHistoryFragment.FilterState getViewModel() {
    return mViewModel;
  }
}
