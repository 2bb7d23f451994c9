/*
 * Binds the add-discount layout to its view model in both directions. executeBindings copies the
 * observable returned by getDiscountText into titleInput, and a text watcher writes edits back
 * into that same observable. A long bitmask of dirty flags, guarded by the object's lock, records
 * what changed: bit 0x1 for the text observable, 0x2 for a new view model and 0x4 for a full
 * invalidate. Each change schedules a rebind that consumes the bits.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.DiscountFragment.AddDiscountViewModel;

public class AddDiscountBindingImpl extends AddDiscountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps views found by id to their slots in the array built by mapBindings. Slot 0 (the
        // root) and slot 1 (titleInput) are not listed here, so they are located by binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.add_discount_title, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.add_discount_type_toggle, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.add_discount_cancel, 4);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.add_discount_ok, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Writes text edited in titleInput back into viewModel.title
    private androidx.databinding.InverseBindingListener titleChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(titleInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AddDiscountViewModel viewModel = mViewModel;
            // viewModel.title
            androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;



            // The edit is written only when both the view model and the observable from
            // getDiscountText are non-null. With either one null the typed text is dropped, and
            // the view keeps text that the model does not hold.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTitle = viewModel.getDiscountText();

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {


                    viewModelTitle.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };


    /**
     * Starts with every bit set, but the constructor's invalidateAll then replaces the value with
     * 0x4.
     */
    private long dirtyFlags = -1L;

    public AddDiscountBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots: the root, the title input and the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddDiscountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observables this binding can track; it is used for local field 0, the
        // text observable.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ToggleButton) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.titleInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which fills in the text and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 on its own still selects every block in
                // executeBindings, because it lies inside mask 0x7 and also matches the watcher
                // block.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((AddDiscountViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddDiscountViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Example: setting a new model yields flags 0x2. In the next pass 0x2 & 0x7 is
            // nonzero, so the text is re-read and the registration moves to the new observable,
            // while 0x2 & 0x4 is zero, so the watcher is not added again.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, in executeBindings. Returning true tells the base
        // class that the change was handled and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Field id 0 means the whole value changed, which is how ObservableField.set reports.
        // Other ids leave the flags untouched and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so a change that arrives mid-pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleE = null;
        AddDiscountViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.discountText
                    viewModelTitle = viewModel.getDiscountText();
                }
                // Moves the listener to the current observable and drops the previous one. With a
                // null model or observable this only unregisters, and titleInput is then given
                // null text.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleE = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when its text already matches.
            // Text that came in through the watcher is therefore not written back in a loop.
            TextViewBindingAdapter.setText(this.titleInput, viewModelTitleE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidate (bit 0x4), so the watcher is attached once per
            // invalidate and not on every text or model change.
            TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, titleChangedListener);
        }
    }
}
