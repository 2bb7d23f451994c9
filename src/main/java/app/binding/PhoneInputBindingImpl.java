package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ids.BindingConstants;
import lv.chi.spendo.business.R;
import app.ui.bindings.TextInputBindingsKt;
import app.util.FormatText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.auth.ui.phone.PhoneInputFragment;
import lv.chi.common.ui.views.LoadingButtonView;

/**
 * Binds a PhoneInputState to the phone entry screen. Its error is shown on the phone layout and
 * its dial code is written into the phone edit text. Loading shows progress and disables phone
 * input, and hasInput enables the progress button. Changes to the four observed fields, or a new
 * view model, only set bits in dirtyFlags. executeBindings snapshots the bits and updates only the
 * views whose values were flagged. No listener here writes the edit text back into the state.
 */
public class PhoneInputBindingImpl extends PhoneInputBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 4 to 9 go to the six views that have an id but no expression. Slots 0 to 3 hold
        // the root and the three bound views, so 10 slots are requested.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container_guide, 4);
        viewsWithIds.put(R.id.send_button, 5);
        viewsWithIds.put(R.id.phone_title, 6);
        viewsWithIds.put(R.id.phone_subtitle, 7);
        viewsWithIds.put(R.id.code_edit, 8);
        viewsWithIds.put(R.id.number_input_close, 9);
    }
    // views
    private final ConstraintLayout root;

    // Dirty bits: 0x1 error, 0x2 dialCode, 0x4 loading, 0x8 hasInput, 0x10 view model variable, 0x20 initial binding
    private long dirtyFlags = -1L;

    public PhoneInputBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private PhoneInputBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 4 passed up is the count of observed fields: local id 0 is error, 1 is dialCode, 2
        // is loading and 3 is hasInput. Here id n sets bit 1 << n.
        super(bindingComponent, root, 4,
                (MaterialButton) bindings[5],
                (EditText) bindings[2],
                (TextInputEditText) bindings[8],
                (TextInputLayout) bindings[1],
                (LoadingButtonView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (View) bindings[4],
                (View) bindings[9]
                );
        // Clears the mapping tags on the three bound views and, below, on the root.
        this.phoneEdit.setTag(null);
        this.phoneLayout.setTag(null);
        this.progressButton.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * By registration, onChangeCodeText handles the dialCode field and onChangeViewModelValid
     * handles the hasInput field.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelError((ObservableField<FormatText>) object, fieldId);
            case 1 :
                return onChangeCodeText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelValid((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelError(ObservableField<FormatText> PhoneInputStateError,
            int fieldId) {
        // Only a change reported with BindingConstants.NONE marks the error dirty. true has the
        // base class request a rebind.
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeText(ObservableField<String> PhoneInputStateCodeText,
            int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean PhoneInputStateLoading,
            int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValid(ObservableBoolean PhoneInputStateValid,
            int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so changes made during the pass stay
        // pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // text of the progress button
        int progressButtonLabel = 0;
        // viewModel.loading.value
        boolean loading = false;
        // !loading
        boolean isNotLoading = false;
        // viewModel
        PhoneInputFragment.PhoneInputState viewModel = this.mViewModel;
        // viewModel.error.value
        FormatText viewModelErrorValue = null;
        // viewModel.error
        ObservableField<FormatText> viewModelError = null;
        // viewModel.loading
        ObservableBoolean viewModelLoading = null;
        // viewModel.dialCode
        ObservableField<String> viewModelDialCode = null;
        // viewModel.dialCode.value
        String viewModelDialCodeValue = null;
        // viewModel.hasInput
        ObservableBoolean viewModelHasInput = null;
        // viewModel.hasInput.value
        boolean viewModelHasInputValue = false;

        // 0x3f is all six bits. Each group joins its field bit with 0x10 (view model) and 0x20
        // (initial binding).
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // viewModel.error
                    viewModelError = (viewModel != null) ? viewModel.getError() : null;

                // Moves the id-0 observer to the current error field, or clears it when there is
                // no model.
                updateRegistration(0, viewModelError);


                if (viewModelError != null) {
                    // read viewModel.error.value
                    viewModelErrorValue = viewModelError.get();
                }
            }
            // Example: when only dialCode changes, the bits are 0x2. 0x2 & 0x32 is nonzero while
            // 0x31, 0x34 and 0x38 give zero, so only the phone edit text is updated.
            if ((dirtyFlags & 0x32L) != 0) {


                    // viewModel.dialCode
                    viewModelDialCode = (viewModel != null) ? viewModel.getDialCode() : null;

                updateRegistration(1, viewModelDialCode);


                if (viewModelDialCode != null) {
                    // read viewModel.dialCode.value
                    viewModelDialCodeValue = viewModelDialCode.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    // viewModel.loading
                    viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;

                updateRegistration(2, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.value
                    loading = viewModelLoading.get();
                }
                // read !loading
                isNotLoading = !loading;
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    // viewModel.hasInput
                    viewModelHasInput = (viewModel != null) ? viewModel.getHasInput() : null;

                updateRegistration(3, viewModelHasInput);


                if (viewModelHasInput != null) {
                    // read viewModel.hasInput.value
                    viewModelHasInputValue = viewModelHasInput.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The phone edit and its layout are enabled only while not loading. Without a model,
            // loading is false, so both are enabled.
            this.phoneEdit.setEnabled(isNotLoading);
            this.phoneLayout.setEnabled(isNotLoading);
            this.progressButton.setProgress(loading);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Sets the phone edit's text to the dial code value, or to null when there is no model
            // or field.
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelDialCodeValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null error is passed on when the model or its error field is absent.
            TextInputBindingsKt.setErrorText(this.phoneLayout, viewModelErrorValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // hasInput defaults to false, so the progress button stays disabled without a model.
            this.progressButton.setEnabled(viewModelHasInputValue);
        }
        // Runs only on the initial-binding bit, so the label is set once per invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            progressButtonLabel = R.string.phone_submit;

            this.progressButton.setText(progressButtonLabel);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the -1 start value, counts as pending.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x20, which every mask includes, so one bit rebinds all views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the BR.viewModel id is handled. Other ids return false.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((PhoneInputFragment.PhoneInputState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PhoneInputFragment.PhoneInputState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every field mask, so the next pass rereads all four fields from the
            // new model and moves the registrations to it.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingConstants.LAST_ID);
        super.requestRebind();
    }
}
