/*
 * Binds an UpdateClientState to a client form made of seven text inputs, an error line on
 * companyLayout, a progress bar and a save button. Slots 0 to 9 watch ten observables of the
 * state, each with its own dirty bit; 0x400 marks a new state and 0x800 a full rebind.
 * executeBindings copies and clears these bits, re-reads and re-registers only the fields whose
 * masks they hit, then updates the matching views. Six inputs are two-way through the inverse
 * listeners, notesInput only shows countryField, loadingState locks the inputs and shows progress,
 * and enabledState enables saving.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.TextInputBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.clients.update.UpdateClientFragment;
import app.util.FormatText;

public class UpdateClientBinding extends UpdateClientBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new 
            SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 11);
                sViewsWithIds.put(R.id.name_layout, 12);
                sViewsWithIds.put(R.id.last_name_layout, 13);
                sViewsWithIds.put(R.id.email_layout, 14);
                sViewsWithIds.put(R.id.birthday_layout, 15);
                sViewsWithIds.put(R.id.note_layout, 16);
            }
    /**
     * Each listener is named for the field it writes. Text from firstNameInput is stored in
     * birthdayField. Each of the inverse listeners below pairs one input with the getter it
     * calls, so check the pairing before changing any of them.
     */
    private InverseBindingListener birthdayInverseListener = new InverseBindingListener() {
        // Drops the text when there is no state or birthdayField is null. Otherwise the write
        // fires slot 5 (bit 0x20), and the rebind it schedules sets firstNameInput to the text it
        // already shows.
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(firstNameInput);
            UpdateClientFragment.UpdateClientState state = fragment;
            boolean hasParent = state != null;
            if (hasParent) {
                ObservableField<String> userBirthday =  
                        state.getBirthdayField();
                boolean hasChild = userBirthday != null;
                if (hasChild) {
                        userBirthday.set(newValue);
                    }
                }
            }

    };
    /**
     * Copies lastNameInput into emailField. Slot 7 then marks 0x80, and that branch writes
     * emailField back into lastNameInput.
     */
    private InverseBindingListener emailInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(lastNameInput);
            UpdateClientFragment.UpdateClientState state = fragment;
            boolean hasParent = state != null;
            if (hasParent) {
                ObservableField<String> userEmailField =  
                        state.getEmailField();
                boolean hasChild = userEmailField != null;
                if (hasChild) {
                        userEmailField.set(newValue);
                    }
                }
            }

    };
    /**
     * Copies phoneInput into lastNameField, which comes back through slot 2 and bit 0x4.
     */
    private InverseBindingListener lastNameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(phoneInput);
            UpdateClientFragment.UpdateClientState state = fragment;
            boolean hasParent = state != null;
            if (hasParent) {
                ObservableField<String> userLastNameField =  
                        state.getLastNameField();
                boolean hasChild = userLastNameField != null;
                if (hasChild) {
                        userLastNameField.set(newValue);
                    }
                }
            }

    };
    /**
     * Copies emailInput into firstNameField, which comes back through slot 0 and bit 0x1.
     */
    private InverseBindingListener firstNameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(emailInput);
            UpdateClientFragment.UpdateClientState state = fragment;
            boolean hasParent = state != null;
            if (hasParent) {
                ObservableField<String> userFirstNameField =  
                        state.getFirstNameField();
                boolean hasChild = userFirstNameField != null;
                if (hasChild) {
                        userFirstNameField.set(newValue);
                    }
                }
            }

    };
    /**
     * Copies addressInput into noteField, which comes back through slot 3 and bit 0x8.
     */
    private InverseBindingListener noteInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(addressInput);
            UpdateClientFragment.UpdateClientState state = fragment;
            boolean hasParent = state != null;
            if (hasParent) {
                ObservableField<String> userAddressField =  
                        state.getNoteField();
                boolean hasChild = userAddressField != null;
                if (hasChild) {
                        userAddressField.set(newValue);
                    }
                }
            }

    };
    /**
     * Copies companyInput into phoneField, which comes back through slot 1 and bit 0x2. notesInput
     * has no listener of this kind.
     */
    private InverseBindingListener phoneInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(companyInput);
            UpdateClientFragment.UpdateClientState state = fragment;
            boolean hasParent = state != null;
            if (hasParent) {
                ObservableField<String> userPhoneField =  
                        state.getPhoneField();
                boolean hasChild = userPhoneField != null;
                if (hasChild) {
                        userPhoneField.set(newValue);
                    }
                }
            }

    };
    /**
     * Slot n owns bit 1 << n, so 0x1 to 0x200 cover slots 0 to 9; 0x400 marks a new state, 0x800 a
     * full rebind, and 0xfff covers all twelve. Each read branch combines its slot bit with 0xc00,
     * for example 0xc20 for slot 5. The constructor's invalidateAll replaces the initial -1 with
     * 0x800, and all access is under synchronized(this).
     */
    private long dirtyFlags =  -1L ;

    private final ConstraintLayout container;
    /**
     * Shown only while loadingState is true.
     */
    private final ProgressBar progressBar;

    /**
     * mapBindings gathers 17 views by index. Indices 0 to 10 are found through their binding tags,
     * and 11 to 16, the toolbar and five text input layouts, through the id table in
     * sViewsWithIds.
     */
    public UpdateClientBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,  mapBindings(
                    bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Handles slot 5, where executeBindings registers birthdayField. Like every onChangeModel
     * handler here, it reacts only to field id 0, the catch-all property id; other ids return
     * false and no rebind follows. Bit 0x20 refreshes firstNameInput only.
     */
    private boolean onChangeModelAddress(ObservableField<String> ModelAddress, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 2 holds lastNameField, and bit 0x4 re-reads it and resets phoneInput's text.
     */
    private boolean onChangeModelLastName(ObservableField<String> ModelLastName, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 8 holds loadingState. Bit 0x100 reaches only the 0xd00 branches, which set the inputs'
     * enabled state, the progress bar and the button's progress.
     */
    private boolean onChangeModelIsActive(ObservableBoolean ModelIsActive, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * A change re-reads firstNameField and resets only emailInput's text.
     */
    private boolean onChangeModelFirstName(ObservableField<String> ModelFirstName, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 3 holds noteField, and bit 0x8 resets addressInput's text.
     */
    private boolean onChangeModelNote(ObservableField<String> ModelNote, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 6 holds phoneErrorField, the only ObservableField<FormatText>. Bit 0x40 updates the
     * error on companyLayout.
     */
    private boolean onChangeModelBirthday(ObservableField<FormatText> ModelBirthday, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 1 holds phoneField, and bit 0x2 resets companyInput's text.
     */
    private boolean onChangeModelEmail(ObservableField<String> ModelEmail, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 9 holds enabledState. Bit 0x200 reaches only the 0xe00 branches, which set the save
     * button's enabled state.
     */
    private boolean onChangeModelCanSave(ObservableBoolean ModelCanSave, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 4 holds countryField, and bit 0x10 resets notesInput's text.
     */
    private boolean onChangeModelPhone(ObservableField<String> ModelPhone, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Slot 7 holds emailField, and bit 0x80 resets lastNameInput's text.
     */
    private boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Returns true while any bit, including 0x400 or 0x800, is waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x800 rather than ORing it in. That bit lies in every mask executeBindings tests, so
     * it rebinds every view, and the 0x800-only branch also attaches the six text watchers and
     * sets the save label.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration, so these cases must follow the
     * registration order in executeBindings. The casts depend on that order: slots 8 and 9 are
     * cast to ObservableBoolean and must hold loadingState and enabledState. A true result
     * schedules executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

        case 0:
                return onChangeModelFirstName( (ObservableField<String>) object, fieldId);
        case 1:
                return onChangeModelEmail( (ObservableField<String>) object, fieldId);
        case 2:
                return onChangeModelLastName( (ObservableField<String>) object, fieldId);
        case 3:
                return onChangeModelNote( (ObservableField<String>) object, fieldId);
        case 4:
                return onChangeModelPhone( (ObservableField<String>) object, fieldId);
        case 5:
                return onChangeModelAddress( (ObservableField<String>) object, fieldId);
        case 6:
                return onChangeModelBirthday( (ObservableField<FormatText>) object, fieldId);
        case 7:
                return onChangeModelTitle( (ObservableField<String>) object, fieldId);
        case 8:
                return onChangeModelIsActive( (ObservableBoolean) object, fieldId);
        case 9:
                return onChangeModelCanSave( (ObservableBoolean) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step lets a change that arrives during the view
        // updates set a fresh bit and get its own rebind, rather than being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<java.lang.String> fragmentLastNameField = null;
        java.lang.String fragmentLastNameFieldValue = null;
        java.lang.String fragmentNote = null;
        ObservableField<FormatText> fragmentPhoneErrorField = null;
        FormatText fragmentPhoneErrorFieldGetValue = null;
        ObservableField<java.lang.String> fragmentFirstName = null;
        java.lang.String fragmentFirstNameValue = null;
        ObservableField<java.lang.String> fragmentNoteField = null;
        ObservableField<java.lang.String> fragmentCountry = null;
        java.lang.String fragmentCountryValue = null;
        ObservableField<java.lang.String> fragmentPhone = null;
        java.lang.String fragmentPhoneValue = null;
        ObservableField<java.lang.String> fragmentEmailField = null;
        java.lang.String fragmentEmailFieldValue = null;
        ObservableField<java.lang.String> fragmentCompanyField = null;
        java.lang.String fragmentCompanyFieldValue = null;
        ObservableBoolean fragmentLoadingState = null;
        boolean fragmentLoadingStateGet = false;
        ObservableBoolean fragmentEnabledState = null;
        boolean fragmentEnabledStateGet = false;
        boolean fragmentSaveButtonEnabled = false;

        // Every branch below reads from this one local reference to the state.
        UpdateClientFragment.UpdateClientState fragment = this.fragment;
        boolean fragmentNotLoading = false;


        // 0xfff covers every bit. When none is set, no field is read and no view branch below
        // fires either.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Slot 0 holds firstNameField, and its bit is 0x1. Registering again here follows the
            // field when the fragment is replaced.
            if ((dirtyFlags & 0xc01L) != 0) {

                        if (fragment != null) {
                            // read fragment.firstNameField
                            fragmentFirstName = fragment.getFirstNameField();
                        }
                        updateRegistration(0, fragmentFirstName);


                        if (fragmentFirstName != null) {
                            // read fragment.firstNameField.value
                            fragmentFirstNameValue = fragmentFirstName.get();
                        }
            }
            // Runs on the slot 1 bit, a new state or a full rebind. The local fragmentCompanyField
            // holds phoneField, and its value goes to companyInput.
            if ((dirtyFlags & 0xc02L) != 0) {

                        if (fragment != null) {
                            // read fragment.phoneField
                            fragmentCompanyField = fragment.getPhoneField();
                        }
                        updateRegistration(1, fragmentCompanyField);


                        if (fragmentCompanyField != null) {
                            // read fragment.phoneField.value
                            fragmentCompanyFieldValue = fragmentCompanyField.get();
                        }
            }
            // lastNameField in slot 2 feeds phoneInput.
            if ((dirtyFlags & 0xc04L) != 0) {

                        if (fragment != null) {
                            // read fragment.lastNameField
                            fragmentLastNameField = fragment.getLastNameField();
                        }
                        updateRegistration(2, fragmentLastNameField);


                        if (fragmentLastNameField != null) {
                            // read fragment.lastNameField.value
                            fragmentLastNameFieldValue = fragmentLastNameField.get();
                        }
            }
            // noteField in slot 3 feeds addressInput.
            if ((dirtyFlags & 0xc08L) != 0) {

                        if (fragment != null) {
                            // read fragment.noteField
                            fragmentNoteField = fragment.getNoteField();
                        }
                        updateRegistration(3, fragmentNoteField);


                        if (fragmentNoteField != null) {
                            // read fragment.noteField.value
                            fragmentNote = fragmentNoteField.get();
                        }
            }
            // countryField in slot 4 feeds notesInput. notesInput has no text watcher, so this
            // value flows one way only.
            if ((dirtyFlags & 0xc10L) != 0) {

                        if (fragment != null) {
                            // read fragment.countryField
                            fragmentCountry = fragment.getCountryField();
                        }
                        updateRegistration(4, fragmentCountry);


                        if (fragmentCountry != null) {
                            // read fragment.countryField.value
                            fragmentCountryValue = fragmentCountry.get();
                        }
            }
            // The local fragmentPhone holds birthdayField from slot 5, and its value goes into
            // firstNameInput.
            if ((dirtyFlags & 0xc20L) != 0) {

                        if (fragment != null) {
                            // read fragment.birthdayField
                            fragmentPhone = fragment.getBirthdayField();
                        }
                        updateRegistration(5, fragmentPhone);


                        if (fragmentPhone != null) {
                            // read fragment.birthdayField.value
                            fragmentPhoneValue = fragmentPhone.get();
                        }
            }
            // phoneErrorField in slot 6 carries a FormatText, which is passed to setErrorText for
            // companyLayout.
            if ((dirtyFlags & 0xc40L) != 0) {

                        if (fragment != null) {
                            // read fragment.phoneErrorField
                            fragmentPhoneErrorField = fragment.getPhoneErrorField();
                        }
                        updateRegistration(6, fragmentPhoneErrorField);


                        if (fragmentPhoneErrorField != null) {
                            // read fragment.phoneErrorField.value
                            fragmentPhoneErrorFieldGetValue = fragmentPhoneErrorField.get();
                        }
            }
            // emailField in slot 7 feeds lastNameInput.
            if ((dirtyFlags & 0xc80L) != 0) {

                        if (fragment != null) {
                            // read fragment.emailField
                            fragmentEmailField = fragment.getEmailField();
                        }
                        updateRegistration(7, fragmentEmailField);


                        if (fragmentEmailField != null) {
                            // read fragment.emailField.value
                            fragmentEmailFieldValue = fragmentEmailField.get();
                        }
            }
            // Mask 0xd00 is loadingState, the fragment, or everything. With no fragment or field,
            // the value is false, so the inputs stay enabled and the progress bar is hidden.
            if ((dirtyFlags & 0xd00L) != 0) {

                        if (fragment != null) {
                            // read fragment.loadingState
                            fragmentLoadingState = fragment.getLoadingState();
                        }
                        updateRegistration(8, fragmentLoadingState);


                        if (fragmentLoadingState != null) {
                            // read fragment.loadingState.get()
                            fragmentLoadingStateGet = fragmentLoadingState.get();
                        }


                        // read !fragment.loadingState.get()
                        fragmentNotLoading = !fragmentLoadingStateGet;
            }
            // Runs on the slot 9 bit, a new state or a full rebind. With no state or a null
            // enabledState the value is false, and the save button is disabled.
            if ((dirtyFlags & 0xe00L) != 0) {

                        if (fragment != null) {
                            // read fragment.enabledState
                            fragmentEnabledState = fragment.getEnabledState();
                        }
                        updateRegistration(9, fragmentEnabledState);


                        if (fragmentEnabledState != null) {
                            // read fragment.enabledState.get()
                            fragmentEnabledStateGet = fragmentEnabledState.get();
                        }
                        fragmentSaveButtonEnabled = fragmentEnabledStateGet;

            }
        }
        // While loadingState is true, every input is disabled and the progress indicators are shown.
        // This branch runs only on bits 0x100, 0x400 or 0x800.
        if ((dirtyFlags & 0xd00L) != 0) {

                        firstNameInput.setEnabled(fragmentNotLoading);
                        lastNameInput.setEnabled(fragmentNotLoading);
                        phoneInput.setEnabled(fragmentNotLoading);
                        ViewBindingsKt.setVisible(this.progressBar, fragmentLoadingStateGet);
                        emailInput.setEnabled(fragmentNotLoading);
                        addressInput.setEnabled(fragmentNotLoading);
                        notesInput.setEnabled(fragmentNotLoading);
                        companyInput.setEnabled(fragmentNotLoading);
                        // The inputs receive the negated flag while the button receives the flag
                        // itself. The button's enabled state comes separately from enabledState,
                        // so it may stay enabled while it shows progress.
                        saveButton.setProgress(fragmentLoadingStateGet);
        }
        // firstNameInput shows birthdayField. TextViewBindingAdapter.setText leaves the view
        // untouched when the text is unchanged, so the value echoed back after an edit does not
        // reset the cursor.
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.firstNameInput, fragmentPhoneValue);
        }
        // The watchers look up the state when the text changes, so they are attached only on a
        // full rebind, which the constructor triggers; setFragment alone does not reattach them.
        // The save label is a constant resource and is also set only here.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, birthdayInverseListener);

            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, emailInverseListener);

            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, lastNameInverseListener);

            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, firstNameInverseListener);

            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, noteInverseListener);

            TextViewBindingAdapter.setTextWatcher(this.companyInput, null, null, null, phoneInverseListener);

            this.saveButton.setText(R.string.add_new_client_save);
        }
        // Each view branch uses the same mask as the read branch that fills its local, so the
        // local holds a fresh value whenever the view is written. Here emailField goes into
        // lastNameInput.
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.lastNameInput, fragmentEmailFieldValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, fragmentLastNameFieldValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, fragmentFirstNameValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.addressInput, fragmentNote);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.notesInput, fragmentCountryValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.companyInput, fragmentCompanyFieldValue);
        }
        // Runs on 0x40, 0x400 or 0x800 and passes the current error, or null when there is no
        // state or no field.
        if ((dirtyFlags & 0xc40L) != 0) {

            TextInputBindingsKt.setErrorText(this.companyLayout, fragmentPhoneErrorFieldGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            this.saveButton.setEnabled(fragmentSaveButtonEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.fragment == variableId) {
            setFragment((UpdateClientFragment.UpdateClientState) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the state and marks 0x400, which lies in every mask except the 0x800-only one. Every
     * field is therefore re-read and all ten slots are re-registered against the new state, while
     * the watchers stay attached. Observers hear of the change under property id 35.
     */
    @Override
    public void setFragment(UpdateClientFragment.UpdateClientState Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
                dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * 10 is the slot count and matches slots 0 to 9. bindings[0] is the root ConstraintLayout and
     * bindings[10] the progress bar; the others, including the by-id entries 11 to 16, go to the
     * base constructor in its parameter order. invalidateAll comes last so the first pass binds
     * everything and attaches the watchers.
     */
    private UpdateClientBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 10
                , (com.google.android.material.textfield.TextInputEditText) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[15]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[14]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[13]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[12]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (com.google.android.material.textfield.TextInputLayout) bindings[16]
                , (android.widget.EditText) bindings[5]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (lv.chi.common.ui.views.LoadingButtonView) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[11]
                );
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.emailInput.setTag(null);
        this.addressInput.setTag(null);
        this.notesInput.setTag(null);
        this.companyInput.setTag(null);
        this.companyLayout.setTag(null);
        this.saveButton.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

}
