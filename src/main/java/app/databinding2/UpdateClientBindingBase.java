/*
 * Abstract base binding for the client update form. It exposes the name, phone, email, address,
 * notes and company inputs, the first name and company layouts, the save button and the toolbar as
 * public final fields. It also holds the state object that a subclass binds. setFragment is left
 * to the subclass, and getFragment returns the stored state, which is null until set.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UpdateClientBindingBase extends ViewDataBinding {

    public final com.google.android.material.textfield.TextInputEditText firstNameInput;
    public final com.google.android.material.textfield.TextInputLayout firstNameLayout;
    public final com.google.android.material.textfield.TextInputEditText lastNameInput;
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    public final com.google.android.material.textfield.TextInputEditText addressInput;
    public final android.widget.EditText notesInput;
    public final com.google.android.material.textfield.TextInputEditText companyInput;
    public final com.google.android.material.textfield.TextInputLayout companyLayout;
    public final lv.chi.common.ui.views.LoadingButtonView saveButton;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Null until a subclass stores a value through its setFragment.
     */
    protected lv.chi.spendo.business.ui.clients.update.UpdateClientFragment.UpdateClientState fragment;

    /**
     * Arguments must come in exactly this order: most share the types TextInputEditText or
     * TextInputLayout, so a swapped pair compiles and silently stores the wrong view.
     */
    protected UpdateClientBindingBase(Object bindingComponent, View root, int localFieldCount
            , com.google.android.material.textfield.TextInputEditText firstNameInput
            , com.google.android.material.textfield.TextInputLayout firstNameLayout
            , com.google.android.material.textfield.TextInputEditText lastNameInput
            , com.google.android.material.textfield.TextInputLayout lastNameLayout
            , com.google.android.material.textfield.TextInputEditText phoneInput
            , com.google.android.material.textfield.TextInputLayout phoneLayout
            , com.google.android.material.textfield.TextInputEditText emailInput
            , com.google.android.material.textfield.TextInputLayout emailLayout
            , com.google.android.material.textfield.TextInputEditText addressInput
            , com.google.android.material.textfield.TextInputLayout addressLayout
            , android.widget.EditText notesInput
            , com.google.android.material.textfield.TextInputEditText companyInput
            , com.google.android.material.textfield.TextInputLayout companyLayout
            , lv.chi.common.ui.views.LoadingButtonView saveButton
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // localFieldCount is passed straight to ViewDataBinding and fixes how many observables the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        // Assignments follow the parameter names one to one; only the layouts listed as fields are
        // stored.
        this.firstNameInput = firstNameInput;
        this.firstNameLayout = firstNameLayout;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.notesInput = notesInput;
        this.companyInput = companyInput;
        this.companyLayout = companyLayout;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the subclass can mark its own dirty bit and request a rebind.
     */
    public abstract void setFragment(lv.chi.spendo.business.ui.clients.update.UpdateClientFragment.UpdateClientState Fragment);

    public lv.chi.spendo.business.ui.clients.update.UpdateClientFragment.UpdateClientState getFragment() {
        return fragment;
    }
}
