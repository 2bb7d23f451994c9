/*
 * Abstract binding base for a time reservation form. The concrete binding passes in the layout's
 * views, including the binding of an included calendar list item, and the constructor keeps the
 * ones it exposes as public final fields. The ObservableState is held in the protected viewModel
 * field; setViewModel is abstract, and getViewModel returns the field as it stands.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.reservation3.TimeReservationFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public abstract class LoadingFormBinding extends ViewDataBinding {
    protected TimeReservationFragment.ObservableState viewModel;
    /**
     * Binding object of the included layout rather than a view; that layout's views are reached
     * through it.
     */
    public final CalendarListItemBinding includedBinding;
    public final TextView counterLabel;
    public final TextView divider;
    public final View bottomDivider;
    public final TextView errorLabel;
    public final TextView hintLabel;
    public final TextView infoLabel;
    public final TextInputEditText nameInput;
    public final LoadingButtonView submitButton;
    public final TextView statusLabel;

    protected LoadingFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier directDepositBanner
        , CalendarListItemBinding includedBinding
        , TextInputEditText nameInput
        , ImageView titleIcon
        , TextInputLayout nameLabel
        , TextView headerLabel
        , TextView divider
        , View divider2
        , View divider3
        , View divider4
        , View bottomDivider
        , Guideline guideline
        , LoadingButtonView submitButton
        , TextView infoLabel
        , TextView hintLabel
        , TextView statusLabel
        , TextView errorLabel
        , TextView counterLabel
        , TextView titleLabel) {
        // The local field count is passed through to ViewDataBinding, which sizes the observable
        // slots of the concrete binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.includedBinding = includedBinding;
        this.counterLabel = counterLabel;
        this.divider = divider;
        this.bottomDivider = bottomDivider;
        this.errorLabel = errorLabel;
        this.hintLabel = hintLabel;
        this.infoLabel = infoLabel;
        this.nameInput = nameInput;
        this.submitButton = submitButton;
        this.statusLabel = statusLabel;
    }
    public abstract void setViewModel(TimeReservationFragment.ObservableState ViewModel);

    /**
     * Returns null until something assigns viewModel.
     */
    public TimeReservationFragment.ObservableState getViewModel() {
        return viewModel;
    }
}
