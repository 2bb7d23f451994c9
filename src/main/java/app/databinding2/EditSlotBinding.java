/*
 * Abstract binding for the slot-editing screen. It keeps references to the labels, inputs,
 * dividers, save button, employee list and toolbar, plus two nested binding objects, and leaves
 * setViewModel to a concrete subclass. Callers reach views through the public final fields and the
 * screen's state through getViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.common.ui.views.ObservableScrollView;
import lv.chi.spendo.business.ui.slot.create.EditSlotFragment;

public abstract class EditSlotBinding extends ViewDataBinding {
  /**
   * A binding object rather than a view; its own fields give access to its views.
   */
  @NonNull
  public final CalendarListItemBinding header;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final LoadingButtonView saveButton;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final EditText durationInput;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView currencyLabel;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final SlotEditBinding serviceBinding;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView employeesList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stays null until a subclass's setViewModel assigns it; getViewModel only reads it.
   */
  protected EditSlotFragment.EditSlotViewModel mViewModel;

  protected EditSlotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarListItemBinding header, ObservableScrollView scrollView, TextView titleLabel,
      TextView hintText, View spacerOne, View dividerOne, View spacerTwo, View spacerThree,
      View spacerFour, View dividerTwo, Guideline guideline, ImageView imageSpacer,
      LoadingButtonView saveButton, TextView nameLabel, TextView durationLabel,
      EditText durationInput, TextView priceLabel, TextView currencyLabel,
      TextView descriptionLabel, EditText descriptionInput, TextView errorLabel,
      SlotEditBinding serviceBinding, ImageView iconImage, Barrier barrier,
      RecyclerView employeesList, TextView emptyText, TextView footerText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.scrollView = scrollView;
    this.hintText = hintText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.saveButton = saveButton;
    this.nameLabel = nameLabel;
    this.durationLabel = durationLabel;
    this.durationInput = durationInput;
    this.priceLabel = priceLabel;
    this.currencyLabel = currencyLabel;
    this.descriptionLabel = descriptionLabel;
    this.descriptionInput = descriptionInput;
    this.errorLabel = errorLabel;
    this.serviceBinding = serviceBinding;
    this.iconImage = iconImage;
    this.employeesList = employeesList;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so callers need a concrete subclass instance; the annotation allows a null model.
   */
  public abstract void setViewModel(@Nullable EditSlotFragment.EditSlotViewModel viewModel);

  public EditSlotFragment.EditSlotViewModel getViewModel() {
    return mViewModel;
  }
}
