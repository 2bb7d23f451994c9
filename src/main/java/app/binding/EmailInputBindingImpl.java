/*
 * Keeps the email entry screen in step with an EmailUiState: the email text, a loading flag and a
 * validity flag each drive views, and typing in the email field writes back into the state.
 * Observable changes and variable swaps only set bits in dirtyFlags and ask for a rebind.
 * executeBindings later takes a snapshot of those bits, reads only the values whose bits are set
 * and applies them to the views. The constructor runs mapBindings and then invalidateAll, so the
 * first pass sees the initial-binding bit and binds everything.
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
import lv.chi.spendo.business.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.auth.ui.email.EmailInputFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public class EmailInputBindingImpl extends EmailInputBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 5 to 8 of the array that
     * mapBindings fills. Slots 0 to 4 hold the root and the bound views, which is why 9 slots are
     * requested.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container_guide, 5);
        viewsWithIds.put(R.id.email_title, 6);
        viewsWithIds.put(R.id.email_subtitle, 7);
        viewsWithIds.put(R.id.email_input_skip, 8);
    }
    // views
    private final ConstraintLayout root;
    /**
     * Inverse side of the two-way email binding. It is attached as the edit text's change listener
     * during the initial pass and copies the current text into emailInputState.email. It does
     * nothing while the state or its email field is null.
     */
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of emailInputState.email.value
                String value = TextViewBindingAdapter.getTextString(emailEditText);
                // emailInputState != null
                boolean jmEmailInputState = (emailInputState) != null;
                if (jmEmailInputState) {

                    // emailInputState.email != null
                    boolean EmailInputStateEmail = false;
                    // emailInputState.email
                    ObservableField<String> EmailInputStateEmail1 = (emailInputState).getEmail();
                    // emailInputState.email != null
                    EmailInputStateEmail = (EmailInputStateEmail1) != null;
                    if (EmailInputStateEmail) {




                        // Setting the field makes it notify, which sets dirty bit 0x1 and calls
                        // setText again. The view is only re-updated if
                        // TextViewBindingAdapter.setText skips equal text.
                        EmailInputStateEmail1.set(((String) (value)));
                    }
                }
            }
        };
    // Dirty bits: 0x1 email, 0x2 loading, 0x4 emailValid, 0x8 state variable, 0x10 initial binding
    private long dirtyFlags = -1L;

    public EmailInputBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private EmailInputBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 3 passed up is the count of observed fields: local id 0 is email, 1 is loading and 2
        // is valid. onFieldChange and the updateRegistration calls in executeBindings use the same
        // ids.
        super(bindingComponent, root, 3,
                (TextInputEditText) bindings[2],
                (LoadingButtonView) bindings[3],
                (MaterialButton) bindings[4],
                (TextInputLayout) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (View) bindings[5],
                (View) bindings[8]
                );
        // Clears the tags that mapBindings used to find the bound views, now that they are mapped.
        this.emailEditText.setTag(null);
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);
        this.emailLayout.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of dirtyFlags with only the initial-binding bit,
        // then schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Called when an observable registered under a local id changes; the id picks the dirty bit to
     * set. Returning true has the base class request a rebind. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmailText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelValid((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmailText(ObservableField<String> EmailInputStateEmail,
            int fieldId) {
        // Only a change reported with BindingConstants.NONE as the field id marks the email dirty.
        // Any other field id is ignored and returns false.
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean EmailInputStateLoading,
            int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValid(ObservableBoolean EmailInputStateEmailValid,
            int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so bits set by changes during this pass are
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // emailInputState.loading.value
        boolean viewModelLoading = false;
        // emailInputState.valid.value
        boolean EmailInputStateEmailValidEmailInputStateValid = false;
        // text of the submit button
        int submitButtonLabel = 0;
        // !emailInputState.loading.value
        boolean EmailInputStateLoadingValueLoadingEmailInputStateValid = false;
        // emailInputState.email.value
        String EmailInputStateEmailValue = null;
        // emailInputState.loading
        ObservableBoolean EmailInputStateLoading = null;
        // emailInputState.email
        ObservableField<String> EmailInputStateEmail = null;
        // emailInputState
        EmailInputFragment.EmailUiState EmailInputState = emailInputState;
        // emailInputState.valid
        ObservableBoolean EmailInputStateEmailValid = null;

        // 0x1f covers all five bits. Each inner mask joins one field bit with 0x8 and 0x10,
        // because a new state object or the initial pass must reread every field.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // emailInputState.email
                    EmailInputStateEmail = (EmailInputState != null) ? EmailInputState.getEmail() : null;

                // Re-registers local id 0 on the current email field, which moves the observer off
                // a previous state's field. With a null state it registers null and the value
                // stays null.
                updateRegistration(0, EmailInputStateEmail);


                if (EmailInputStateEmail != null) {
                    // read emailInputState.email.value
                    EmailInputStateEmailValue = EmailInputStateEmail.get();
                }
            }
            // Example: when only loading changes, dirtyFlags is 0x2. 0x2 & 0x1a is nonzero while
            // 0x2 & 0x19 and 0x2 & 0x1c are zero, so only this block runs, and only submit
            // progress and the two enabled flags are updated below.
            if ((dirtyFlags & 0x1aL) != 0) {


                    // emailInputState.loading
                    EmailInputStateLoading = (EmailInputState != null) ? EmailInputState.getLoading() : null;

                updateRegistration(1, EmailInputStateLoading);


                if (EmailInputStateLoading != null) {
                    // read emailInputState.loading.value
                    viewModelLoading = EmailInputStateLoading.get();
                }


                // read !loading
                EmailInputStateLoadingValueLoadingEmailInputStateValid = !viewModelLoading;
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // emailInputState.valid
                    EmailInputStateEmailValid = (EmailInputState != null) ? EmailInputState.getEmailValid() : null;

                updateRegistration(2, EmailInputStateEmailValid);


                if (EmailInputStateEmailValid != null) {
                    // read emailInputState.valid.value
                    EmailInputStateEmailValidEmailInputStateValid = EmailInputStateEmailValid.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.emailEditText, EmailInputStateEmailValue);
        }
        // Runs only on the initial-binding bit, so the text watcher and the fixed submit label are
        // set once per invalidateAll, not on each change.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, inverseBindingListener);
            submitButtonLabel = R.string.email_submit;

            this.submitButton.setText(submitButtonLabel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no state, or a null valid field, the flag stays false and submit stays
            // disabled.
            this.submitButton.setEnabled(EmailInputStateEmailValidEmailInputStateValid);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.submitButton.setProgress(viewModelLoading);
            // Cancel and the email layout are enabled only while not loading. With a null state,
            // loading stays false, so both are enabled.
            this.cancelButton.setEnabled(EmailInputStateLoadingValueLoadingEmailInputStateValid);
            this.emailLayout.setEnabled(EmailInputStateLoadingValueLoadingEmailInputStateValid);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit is set, including the starting value of -1.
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
            // Assigns rather than ORs 0x10. Every mask in executeBindings includes 0x10, so this
            // one bit rebinds all views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Accepts only the emailInputFragment variable id and casts the value to EmailUiState. Other
     * ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.emailInputFragment == variableId) {
            setEmailInputFragment((EmailInputFragment.EmailUiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEmailInputFragment(EmailInputFragment.EmailUiState EmailInputState) {
        this.emailInputState = EmailInputState;
        synchronized(this) {
            // Every value mask includes 0x8, so the next pass rereads email, loading and valid
            // from the new state and moves all three registrations to it.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingConstants.LAST_ID);
        super.requestRebind();
    }
}
