/*
 * Binds a scanner screen's state object to its views. Four observables read from the state drive
 * two text views, the clickable and focusable state of one of them, and a progress bar's
 * visibility. Each observable owns one bit of mDirtyFlags: 0x1 status text, 0x2 certificate flag,
 * 0x4 progress flag and 0x8 message text. A new state object sets 0x10 and a full invalidation
 * sets 0x20. Change callbacks and setViewModel only set bits and ask for a rebind; executeBindings
 * then takes the bits, re-reads only the affected observables, re-registers them and writes their
 * values to the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

public class CodeScannerFragmentBindingImpl extends CodeScannerBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.toolbar, 4);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.code_illustration, 5);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.code_title, 6);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.code_button, 7);
    }

    /**
     * Starts with every bit set; the constructor narrows it to the full-invalidation bit through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.ProgressBar progressBar;

    public CodeScannerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array from the inflated hierarchy: slot 0 is the root, slots
        // 4–7 are found by the ids in sViewsWithIds, and the remaining slots are views the layout
        // tags for binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CodeScannerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves local observable slots 0–3, matching the ids given to updateRegistration
        // in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views get values even before any state object is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is inside every per-observable mask checked in executeBindings (0x31, 0x32,
                // 0x34, 0x38), so the next pass re-reads all four observables and refreshes every
                // view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((lv.chi.spendo.business.ui.codes.CodeScannerFragment.ScannerUiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(lv.chi.spendo.business.ui.codes.CodeScannerFragment.ScannerUiState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is also inside all four masks, so a new state object makes the next pass
            // re-read every observable from it and move the registrations to the new observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the library when an observable registered under localFieldId changes;
        // returning true asks for a rebind, and each slot maps to its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeCodeValue((androidx.databinding.ObservableField<app.util.FormatText>) object, fieldId);
            case 1 :
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCodeTitle((androidx.databinding.ObservableField<app.util.FormatText>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCodeValue(androidx.databinding.ObservableField<app.util.FormatText> CodeValue, int fieldId) {
        // ObservableField and ObservableBoolean report value changes with field id 0; any other id
        // leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonEnabled(androidx.databinding.ObservableBoolean ButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeTitle(androidx.databinding.ObservableField<app.util.FormatText> CodeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the same lock the change callbacks use, so a
            // change that lands during this pass sets a fresh bit for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<app.util.FormatText> codeValue = null;
        androidx.databinding.ObservableBoolean loadingFlag = null;
        androidx.databinding.ObservableField<app.util.FormatText> codeTitle = null;
        app.util.FormatText codeValueGet = null;
        app.util.FormatText codeTitleGet = null;
        lv.chi.spendo.business.ui.codes.CodeScannerFragment.ScannerUiState viewModelGet = mViewModel;
        androidx.databinding.ObservableBoolean buttonEnabled = null;
        boolean loadingFlagGet = false;
        boolean buttonEnabledGet = false;

        // Example: a change to the progress observable alone gives dirtyFlags 0x4, so only the
        // 0x34 blocks run and only the progress bar is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModelGet != null) {
                        codeValue = viewModelGet.getStatusText();
                    }
                    // Runs even when the state is null: registering null drops the listener on the
                    // previous slot-0 observable, and codeValueGet stays null.
                    updateRegistration(0, codeValue);


                    if (codeValue != null) {
                        codeValueGet = codeValue.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModelGet != null) {
                        loadingFlag = viewModelGet.getCertificateEnabled();
                    }
                    updateRegistration(1, loadingFlag);


                    if (loadingFlag != null) {
                        loadingFlagGet = loadingFlag.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModelGet != null) {
                        // With a null state or observable, false is what reaches setVisibleOrGone
                        // below.
                        buttonEnabled = viewModelGet.getProgressVisible();
                    }
                    updateRegistration(2, buttonEnabled);


                    if (buttonEnabled != null) {
                        buttonEnabledGet = buttonEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModelGet != null) {
                        codeTitle = viewModelGet.getMessageText();
                    }
                    updateRegistration(3, codeTitle);


                    if (codeTitle != null) {
                        codeTitleGet = codeTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Views are written only after all reads, each under the mask that guarded its read,
            // so a view is touched only when its source changed, the state was replaced or
            // everything was invalidated.
            this.titleText.setClickable(loadingFlagGet);
            this.titleText.setFocusable(loadingFlagGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.titleText, codeValueGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.messageText, codeTitleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.progressBar, buttonEnabledGet);
        }
    }
}
