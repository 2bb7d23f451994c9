/*
 * Abstract binding for the slot details screen. It keeps the avatar line, subtitle, client layout,
 * two loading buttons, schedule, toolbar and two included bindings as public fields, and stores a
 * SlotViewModel for the subclass. SlotDetailsBinding supplies these from its mapped view slots and
 * does all the rebinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import lv.chi.common.ui.views.AvatarLineView;
import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.schedule.ScheduleView;
import lv.chi.spendo.business.ui.slot.details.SlotFragment;

public abstract class SlotDetailsBindingBase extends ViewDataBinding {
  @NonNull
  public final AvatarLineView avatarLine;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout clientLayout;

  @NonNull
  public final LoadingButtonView checkOutButton;

  @NonNull
  public final LoadingButtonView rejectButton;

  @NonNull
  public final ScheduleView schedule;

  /**
   * Bindings of included layouts; SlotDetailsBinding pushes values into them and runs their
   * updates at the end of each pass.
   */
  @NonNull
  public final SlotEditBinding serviceBinding;

  @NonNull
  public final DetailsBinding serviceDetailsBinding;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Set by SlotDetailsBinding.setViewModel and read at the start of each executeBindings; null
   * means every bound value falls back to its default.
   */
  protected SlotFragment.SlotViewModel mViewModel;

  /**
   * Parameter order must match SlotDetailsBinding's super call, which passes views by slot number.
   */
  protected SlotDetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AvatarLineView avatarLine, TextView subtitleText,
      ConstraintLayout clientLayout, View delimiterClient, View delimiterDetails,
      View delimiterService, LoadingButtonView checkOutButton, LoadingButtonView rejectButton,
      ScheduleView schedule, SlotEditBinding serviceBinding, DetailsBinding serviceDetailsBinding,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLine = avatarLine;
    this.subtitleText = subtitleText;
    this.clientLayout = clientLayout;
    this.checkOutButton = checkOutButton;
    this.rejectButton = rejectButton;
    this.schedule = schedule;
    this.serviceBinding = serviceBinding;
    this.serviceDetailsBinding = serviceDetailsBinding;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SlotFragment.SlotViewModel viewModel);

  public SlotFragment.SlotViewModel getViewModel() {
    return mViewModel;
  }
}
