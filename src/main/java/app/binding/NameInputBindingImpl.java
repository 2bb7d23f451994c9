/*
 * Binds a NameUiState to the name entry screen. First and last name text are two-way, a loading
 * flag shows progress and disables both name layouts, a validity flag enables submit, and an error
 * appears on the first name layout. Changes to the five observed fields, or a new view model, set
 * bits in dirtyFlags. executeBindings snapshots those bits, rereads only the flagged fields and
 * updates the matching views. Typing in either name field goes through firstNameListener or
 * lastNameListener back into the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ids.BindingConstants;
import app.ui.bindings.TextInputBindingsKt;
import app.util.FormatText;
import lv.chi.spendo.business.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.auth.ui.name.NameInputFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public class NameInputBindingImpl extends NameInputBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 6 to 8 are for views with an id but no expression. The root and the five bound
        // views take slots 0 to 5, which makes the 9 slots requested above.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container_guide, 6);
        viewsWithIds.put(R.id.name_title, 7);
        viewsWithIds.put(R.id.name_subtitle, 8);
    }
    // views
    private final ConstraintLayout root;

    // Dirty bits: 0x1 firstName, 0x2 loading, 0x4 nameValid, 0x8 lastName, 0x10 view model variable, 0x20 initial binding, 0x40 error
    private long dirtyFlags = -1L;

    public NameInputBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private NameInputBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Five observed fields: firstName 0, loading 1, nameValid 2, lastName 3, error 4. The order must
        // match onFieldChange and updateRegistration.
        super(bindingComponent, root, 5,
                (LoadingButtonView) bindings[5],
                (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[1],
                (TextInputEditText) bindings[4],
                (TextInputLayout) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (View) bindings[6]
                );
        // Clears the tags that mapBindings used to find the bound views.
        this.submitButton.setTag(null);
        this.firstNameEdit.setTag(null);
        this.firstNameLayout.setTag(null);
        this.lastNameEdit.setTag(null);
        this.lastNameLayout.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with the initial-binding bit. Field initializers, including
        // the two listeners declared further down, have already run by now, so they exist for the
        // first pass.
        invalidateAll();
    }

    /**
     * Local ids follow registration order, not bit order: id 3 (lastName) sets bit 0x8 and id 4
     * (error) sets 0x40, because 0x10 and 0x20 are taken by the view model variable and the
     * initial binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstNameText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelValid((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLastNameText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelError((ObservableField<FormatText>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean NameUiStateLoading,
            int fieldId) {
        // Only a change reported with BindingConstants.NONE marks loading dirty. Returning true
        // has the base class request a rebind.
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValid(ObservableBoolean NameUiStateValid, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstNameText(ObservableField<String> NameUiStateFirstNameText,
            int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The error bit 0x40 lies above the initial-binding bit, so the error masks are 0x70 and 0x7f
     * rather than a low value.
     */
    private boolean onChangeViewModelError(ObservableField<FormatText> NameUiStateError, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastNameText(ObservableField<String> NameUiStateLastNameText,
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
        synchronized(this) {
            // Takes the pending bits and clears them under the lock, so changes that arrive during
            // this pass trigger a later one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // text of the submit button
        int submitButtonLabel = 0;
        // viewModel.firstName.value
        String viewModelFirstNameValue = null;
        // viewModel.loading.value
        boolean loading = false;
        // !loading
        boolean isNotLoading = false;
        // viewModel
        NameInputFragment.NameUiState viewModel1 = this.mViewModel;
        // viewModel.lastName.value
        String viewModelLastNameValue = null;
        // viewModel.loading
        ObservableBoolean viewModelLoading1 = null;
        // viewModel.nameValid
        ObservableBoolean viewModelNameValid = null;
        // viewModel.lastName
        ObservableField<String> viewModelLastName = null;
        // viewModel.firstName
        ObservableField<String> viewModelFirstName = null;
        // viewModel.nameValid.value
        boolean viewModelNameValidValue = false;
        // viewModel != null
        boolean viewModelLoadingNull1 = false;
        // viewModel.error.value
        FormatText viewModelErrorValue = null;

        // 0x7f is all seven bits. viewModelLoadingNull1 records whether a view model exists and
        // guards each getter below.
        if ((dirtyFlags & 0x7fL) != 0) {
            // viewModel != null
            viewModelLoadingNull1 = (viewModel1) != null;

            // Each group tests its own field bit together with 0x10 and 0x20. Example: a new view
            // model sets 0x10, and 0x10 & 0x31, 0x32, 0x34, 0x38 and 0x70 are all nonzero, so
            // every field is reread and re-registered on that model.
            if ((dirtyFlags & 0x31L) != 0) {

                    // viewModel.firstName
                    viewModelFirstName = viewModelLoadingNull1 ? viewModel1.getFirstName() : null;

                // Moves the id-0 observer to the current firstName field, or clears it when the
                // view model is null.
                updateRegistration(0, viewModelFirstName);


                if (viewModelFirstName != null) {
                    // read viewModel.firstName.value
                    viewModelFirstNameValue = viewModelFirstName.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    // viewModel.loading
                    viewModelLoading1 = viewModelLoadingNull1 ? viewModel1.getLoading() : null;

                updateRegistration(1, viewModelLoading1);


                if (viewModelLoading1 != null) {
                    // read viewModel.loading.value
                    loading = viewModelLoading1.get();
                }


                // read !loading
                isNotLoading = !loading;
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    // viewModel.nameValid
                    viewModelNameValid = viewModelLoadingNull1 ? viewModel1.getNameValid() : null;

                updateRegistration(2, viewModelNameValid);


                if (viewModelNameValid != null) {
                    // read viewModel.nameValid.value
                    viewModelNameValidValue = viewModelNameValid.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    // viewModel.lastName
                    viewModelLastName = viewModelLoadingNull1 ? viewModel1.getLastName() : null;

                updateRegistration(3, viewModelLastName);


                if (viewModelLastName != null) {
                    // read viewModel.lastName.value
                    viewModelLastNameValue = viewModelLastName.get();
                }
            }
            // The error value stays null when the model or its error field is null, and
            // setErrorText below then receives null.
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<FormatText> viewModelError = viewModelLoadingNull1 ? viewModel1.getError() : null;
                updateRegistration(4, viewModelError);
                if (viewModelError != null) {
                    viewModelErrorValue = viewModelError.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.submitButton.setEnabled(viewModelNameValidValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // With no model, loading stays false, so progress is off and both name layouts are
            // enabled.
            this.submitButton.setProgress(loading);
            this.firstNameLayout.setEnabled(isNotLoading);
            this.lastNameLayout.setEnabled(isNotLoading);
        }
        // Runs only on the initial-binding bit, once per invalidateAll. It runs before the setText
        // calls below in the same pass, so the watchers are in place when the names are first
        // pushed into the edit texts.
        if ((dirtyFlags & 0x20L) != 0) {

            submitButtonLabel = R.string.name_submit;

            this.submitButton.setText(submitButtonLabel);
            TextViewBindingAdapter.setTextWatcher(this.firstNameEdit, null, null, null, firstNameListener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameEdit, null, null, null, lastNameListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.firstNameEdit, viewModelFirstNameValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.lastNameEdit, viewModelLastNameValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Only firstNameLayout gets the error; lastNameLayout has no error binding here.
            TextInputBindingsKt.setErrorText(this.firstNameLayout, viewModelErrorValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the -1 start value.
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
            // Assigns 0x20 rather than ORing it. Every mask includes 0x20, so all views are
            // rebound.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
    /**
     * Copies the first name edit text into viewModel.firstName on each text change, and does
     * nothing while the model or the field is null. Setting the field notifies local id 0, which
     * sets bit 0x1 and schedules a rebind of that edit text.
     */
    private InverseBindingListener firstNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstName.value
            String value = TextViewBindingAdapter.getTextString(firstNameEdit);
            // viewModel != null
            boolean jmViewModel = (mViewModel) != null;
            if (jmViewModel) {

                // viewModel.firstName != null
                boolean jmViewModelFirstName = false;
                // viewModel.firstName
                ObservableField<String> viewModelFirstName = (mViewModel).getFirstName();
                jmViewModelFirstName = (viewModelFirstName) != null;
                if (jmViewModelFirstName) {




                    viewModelFirstName.set(((String) (value)));
                }
            }
        }
    };
    /**
     * Mirrors firstNameListener for the last name. Setting the field notifies local id 3, which
     * sets bit 0x8.
     */
    private InverseBindingListener lastNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lastName.value
            String value = TextViewBindingAdapter.getTextString(lastNameEdit);
            // viewModel != null
            boolean jmViewModel = (mViewModel) != null;
            if (jmViewModel) {

                // viewModel.lastName != null
                boolean jmViewModelLastName = false;
                // viewModel.lastName
                ObservableField<String> viewModelLastName = (mViewModel).getLastName();
                jmViewModelLastName = (viewModelLastName) != null;
                if (jmViewModelLastName) {




                    viewModelLastName.set(((String) (value)));
                }
            }
        }
    };
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the BR.viewModel id is handled. Other ids return false and change nothing.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((NameInputFragment.NameUiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NameInputFragment.NameUiState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every field mask, so the next pass rereads and re-registers all five
            // fields against the new model. With null, the views get defaults: no progress and
            // submit disabled.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingConstants.LAST_ID);
        super.requestRebind();
    }
}
