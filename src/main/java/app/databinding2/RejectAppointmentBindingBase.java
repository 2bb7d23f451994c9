/*
 * Base for bindings of an appointment-rejection form. It keeps the submit button, reason input, a
 * warning text view and the toolbar as public final fields, plus the bindable
 * RejectAppointmentFragment.UiState. Subclasses store that state through setViewModel, and
 * getViewModel returns it, null until set.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.appointment.reject.RejectAppointmentFragment;

public abstract class RejectAppointmentBindingBase extends ViewDataBinding {
    @NonNull
    public final lv.chi.common.ui.views.LoadingButtonView submitButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText reasonInput;
    @NonNull
    public final android.widget.TextView rejectionWarning;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Bindable
    protected RejectAppointmentFragment.UiState mViewModel;

    protected RejectAppointmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , lv.chi.common.ui.views.LoadingButtonView submitButton
        , com.google.android.material.textfield.TextInputEditText reasonInput
        , android.view.View space
        , android.widget.ImageView imageView9
        , com.google.android.material.textfield.TextInputLayout reasonInputLayout
        , android.widget.TextView titleText
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Of the seven views received, space, imageView9 and reasonInputLayout are not kept as
        // fields.
        this.submitButton = submitButton;
        this.reasonInput = reasonInput;
        // rejectionWarning is filled from the titleText argument, so whatever view a subclass
        // passes sixth becomes rejectionWarning.
        this.rejectionWarning = titleText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable RejectAppointmentFragment.UiState viewModel);

    public RejectAppointmentFragment.UiState getViewModel() {
        return mViewModel;
    }
}
