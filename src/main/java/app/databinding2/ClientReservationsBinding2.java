/*
 * Binds a reservations screen to ClientReservationsFragment.ReservationsState through one
 * observable boolean of that state, held in observable slot 0. A change of that boolean, a new
 * view model or invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * clears the bits, re-reads and re-registers the boolean, and passes it to setVisibleOrGone for
 * the progress bar. Flag updates are synchronized on this; the view is written only inside
 * executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import lv.chi.spendo.business.R;

public class ClientReservationsBinding2 extends ClientReservationsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Toolbar at slot 2 and list at slot 3 are found by id; slots 0 and 1 are the root layout
        // and progress bar, so 4 slots are mapped.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.reservations, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public ClientReservationsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClientReservationsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the state's boolean.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tags of the root and progress bar after mapBindings has found them.
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone forces a full pass because executeBindings tests only mask 0x7, which
                // covers all three bits.
                mDirtyFlags = 0x4L;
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
            setViewModel((lv.chi.spendo.business.ui.clients.reservations.ClientReservationsFragment.ReservationsState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable lv.chi.spendo.business.ui.clients.reservations.ClientReservationsFragment.ReservationsState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the boolean from the new model and move the slot-0
            // listener onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableBoolean ViewModelStatus, int fieldId) {
        // fieldId 0 signals a whole-value change of the boolean; only that case marks bit 0x1 and
        // asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        androidx.databinding.ObservableBoolean viewModelStatus = null;
        boolean viewModelStatusValue = false;
        lv.chi.spendo.business.ui.clients.reservations.ClientReservationsFragment.ReservationsState viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // Every dirty bit leads to the same read because there is only one observable. A
                // null view model or boolean leaves the value false.
                if (viewModel != null) {
                    // read viewModel.observable
                    viewModelStatus = viewModel.getObservable();
                }
                // Registering a null observable clears the listener left on a previous model's
                // boolean.
                updateRegistration(0, viewModelStatus);


                if (viewModelStatus != null) {
                    // read viewModel.observable.get()
                    viewModelStatusValue = viewModelStatus.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Any dirty bit rewrites the bar, so a full refresh or new model always reapplies it.
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.progressBar, viewModelStatusValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
