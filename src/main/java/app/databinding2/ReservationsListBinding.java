/*
 * Binds a reservation list screen to ListScreen.ListViewModel through two observable booleans of
 * that model: availability in slot 0 and state in slot 1. Their changes, a new model or
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings clears the bits and
 * re-reads and re-registers the booleans. It shows the LinearLayout only when availability is true
 * and state is false, and passes state to setVisibleOrGone for the progress bar.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ReservationsListBinding extends FabListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The reservations list at slot 3 and the scan_code button at slot 4 are found by id.
        // Slots 0 to 2 are the root, progress bar and layout, so 5 slots are mapped.
        sViewsWithIds.put(lv.chi.spendo.business.R.id.reservations, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.scan_code, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public ReservationsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReservationsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for availability, 1 for state.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        // Clears the lookup tags of the bound views once mapBindings has found them.
        this.layout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside both masks used in executeBindings (0xf and 0xe), so every read
                // and every view write happens.
                mDirtyFlags = 0x8L;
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
            setViewModel((app.reservations.ListScreen.ListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.reservations.ListScreen.ListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in 0xf and 0xe, so a new model re-reads both booleans and moves both
            // listeners onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvailability((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvailability(androidx.databinding.ObservableBoolean ViewModelAvailability, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is in 0xf but not 0xe. The layout is recomputed, while the progress
                    // bar is left as it was.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.databinding.ObservableBoolean ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is in both masks, so a state change updates both the layout and the
                    // progress bar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock so changes arriving mid-pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelStateValue = false;
        boolean viewModelAvailabilityValue = false;
        boolean showLayout = false;
        int viewModelStateViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelAvailability = null;
        app.reservations.ListScreen.ListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelState = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.availability
                    viewModelAvailability = viewModel.getAvailability();
                }
                updateRegistration(0, viewModelAvailability);

                // read viewModel.availability.get()
                viewModelAvailabilityValue = (viewModelAvailability != null) ? viewModelAvailability.get() : false;

                // 0x20 marks availability true, which sends the pass through the state read that
                // decides the layout. With availability false, the layout is hidden without
                // consulting state there.
                if(viewModelAvailabilityValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                // State is read here whenever the progress-bar mask 0xe is dirty, regardless of
                // availability.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.getState();
                        }
                        updateRegistration(1, viewModelState);

                        if (viewModelState != null) {
                            // read viewModel.state.get()
                            viewModelStateValue = viewModelState.get();
                        }
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getState();
            }
            // This block covers an availability-only change, where the 0xe block was skipped and
            // state still has to be read. Example: availability turns true while state is false,
            // so showLayout becomes true.
            updateRegistration(1, viewModelState);


            if (viewModelState != null) {
                // read viewModel.state.get()
                viewModelStateValue = viewModelState.get();
            }


            // read !viewModel.state.get()
            showLayout = !viewModelStateValue;
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // the layout is shown only when available and the state is not set
                if (!viewModelAvailabilityValue) {
                    showLayout = false;
                }
                if(showLayout) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // Examples: available with state true gives GONE; a null model reads as
                // unavailable and also gives GONE.
                viewModelStateViewGONEViewVISIBLE = ((showLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0xfL) != 0) {
            this.layout.setVisibility(viewModelStateViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The progress bar follows state alone, so with state true it receives true while the
            // layout is gone.
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.progressBar, viewModelStateValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.availability
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.availability.get() is false
        flag 5 (0x20L): viewModel.availability.get() is true
        flag 6 (0x40L): layout hidden
        flag 7 (0x80L): layout shown
    flag mapping end*/
}
