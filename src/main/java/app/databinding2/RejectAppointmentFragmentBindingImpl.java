/*
 * Binds a reject-appointment screen's state to a submit button and a reason input, with the text
 * bound in both directions. Four observables each get a slot and a dirty bit: submitting (0x1),
 * submit-enabled (0x2), dirty (0x4) and comment (0x8). 0x10 marks a new state object and 0x20 a
 * full invalidation. executeBindings reads only what the bits call for, and adds 0x40 or 0x80
 * during the pass to decide whether submit-enabled is read at all. Edits in the reason input flow
 * back through textListener into the comment observable, whose change callback schedules the next
 * rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;

public class RejectAppointmentFragmentBindingImpl extends RejectAppointmentBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.toolbar, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.rejection_warning, 4);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.rejection_comment_icon, 5);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.rejection_comment_layout, 6);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.rejection_comment_divider, 7);
    }

    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RejectAppointmentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 8-slot array holds the root at 0, the two tagged views at 1 and 2, and the id-mapped
        // views at 3–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RejectAppointmentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local slots for observables 0–3, matching the onFieldChange cases and the
        // updateRegistration calls.
        super(bindingComponent, root, 4
            , (lv.chi.common.ui.views.LoadingButtonView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.reasonInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is inside masks 0x31, 0x36 and 0x38, and it also gates the one-time setup
                // that sets the button label and attaches the text watcher.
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
            setViewModel((lv.chi.spendo.business.ui.appointment.reject.RejectAppointmentFragment.UiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(lv.chi.spendo.business.ui.appointment.reject.RejectAppointmentFragment.UiState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is inside every observable mask, so the next pass re-reads all four observables
            // from the new state and moves the registrations to them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ids given to updateRegistration; each case marks that observable's
        // own bit and returns true only for a value change (field id 0).
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEnabledFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeRejectComment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingState(androidx.databinding.ObservableBoolean LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRejectComment(androidx.databinding.ObservableField<java.lang.String> RejectComment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(androidx.databinding.ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock the change callbacks use keeps any
            // change made during this pass for the next one.
            mDirtyFlags = 0;
        }
        boolean enabledFlagGet = false;
        androidx.databinding.ObservableField<java.lang.String> rejectCommentGet = null;
        boolean loadingStateGetSubmitting = false;
        lv.chi.spendo.business.ui.appointment.reject.RejectAppointmentFragment.UiState viewModelGet = mViewModel;
        java.lang.String viewModelGetRejectCommentGet = null;
        androidx.databinding.ObservableBoolean viewModelGetDirtyGet = null;
        androidx.databinding.ObservableBoolean viewModelGetSubmitEnabledGet = null;
        boolean loadingStateGetSubmittingViewModelDirty = false;
        androidx.databinding.ObservableBoolean viewModelGetSubmitting = null;
        boolean viewModelDirtyGet = false;
        boolean viewModelDirtyEnabledFlag = false;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModelGet != null) {
                        viewModelGetSubmitting = viewModelGet.getSubmitting();
                    }
                    updateRegistration(0, viewModelGetSubmitting);


                    if (viewModelGetSubmitting != null) {
                        loadingStateGetSubmitting = viewModelGetSubmitting.get();
                    }

                    // The reason input is editable only while nothing is submitting; a null state
                    // or observable reads as not submitting, so the input stays enabled.
                    loadingStateGetSubmittingViewModelDirty = !loadingStateGetSubmitting;
            }
            // Mask 0x36 covers dirty, submit-enabled, a new state and a full invalidation. A
            // submit-enabled change alone (0x2) still re-reads dirty, because the button's enabled
            // value depends on both.
            if ((dirtyFlags & 0x36L) != 0) {

                    if (viewModelGet != null) {
                        viewModelGetDirtyGet = viewModelGet.getDirty();
                    }
                    updateRegistration(2, viewModelGetDirtyGet);


                    if (viewModelGetDirtyGet != null) {
                        viewModelDirtyGet = viewModelGetDirtyGet.get();
                    }


                    // 0x80 requests reading the submit-enabled flag below
                    if((dirtyFlags & 0x36L) != 0) {
                        // Example: dirty true adds 0x80, so the block below reads submit-enabled;
                        // dirty false adds 0x40, nothing reads submit-enabled, and enabledFlagGet
                        // stays false.
                        if(viewModelDirtyGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModelGet != null) {
                        rejectCommentGet = viewModelGet.getComment();
                    }
                    updateRegistration(3, rejectCommentGet);


                    if (rejectCommentGet != null) {
                        viewModelGetRejectCommentGet = rejectCommentGet.get();
                    }
            }
        }
        // Runs only in a pass that found dirty true, whatever triggered it: a submit-enabled
        // change, a dirty change, a new state or a full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {


                if (viewModelGet != null) {
                    viewModelGetSubmitEnabledGet = viewModelGet.getSubmitEnabled();
                }
                updateRegistration(1, viewModelGetSubmitEnabledGet);


                if (viewModelGetSubmitEnabledGet != null) {
                    enabledFlagGet = viewModelGetSubmitEnabledGet.get();
                }
        }
        // Worked values: dirty true with submit-enabled true gives true; dirty false gives false
        // whatever submit-enabled holds.
        viewModelDirtyEnabledFlag = viewModelDirtyGet ? enabledFlagGet : false;
        if ((dirtyFlags & 0x36L) != 0) {

            this.submitButton.setEnabled(viewModelDirtyEnabledFlag);
        }
        // Full invalidation only: the label and text watcher are set once per invalidateAll, not
        // on each comment change. The three null callbacks leave the inverse listener as the only
        // reaction to edits.
        if ((dirtyFlags & 0x20L) != 0) {

            this.submitButton.setText(lv.chi.spendo.business.R.string.appointment_business_status_rejecting);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reasonInput, null, null, null, textListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The button receives the submitting value through setProgress, and the input receives
            // its negation.
            this.submitButton.setProgress(loadingStateGetSubmitting);
            this.reasonInput.setEnabled(loadingStateGetSubmittingViewModelDirty);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // TextViewBindingAdapter.setText returns without touching the view when the content is
            // unchanged, so the write-back from textListener does not reset the text being typed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonInput, viewModelGetRejectCommentGet);
        }
    }

    // Writes the edited text back into viewModel.getComment()
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit of the reason input once setTextWatcher has attached it; the
            // current text becomes the new comment value.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reasonInput);
            boolean viewModelJavaLangObjectNull = false;
            lv.chi.spendo.business.ui.appointment.reject.RejectAppointmentFragment.UiState viewModel = mViewModel;
            boolean viewModelRejectCommentJavaLangObjectNull = false;
            androidx.databinding.ObservableField<java.lang.String> viewModelRejectComment = null;



            // With a null state or a null comment observable the edit is not stored, and nothing
            // is thrown.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRejectComment = viewModel.getComment();
                viewModelRejectCommentJavaLangObjectNull = (viewModelRejectComment) != (null);
                if (viewModelRejectCommentJavaLangObjectNull) {




                    // A changed value notifies the field's observers, which marks 0x8 and
                    // schedules a rebind that copies the same text back to the input.
                    viewModelRejectComment.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
