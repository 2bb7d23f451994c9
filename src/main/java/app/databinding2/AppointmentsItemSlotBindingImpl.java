/*
 * Applies a Booking.Slot to the slot item's views. setViewModel or invalidateAll marks a dirty bit
 * and requests a rebind, and executeBindings later reads the model and pushes text, tint, colour
 * and visibility into the views. mDirtyFlags is the state shared by those calls and is guarded by
 * synchronizing on the binding. No observable is registered, so a change inside the same Slot
 * object reaches the views when setViewModel is called again or invalidateAll runs.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.reservation.Booking;
import app.util.FormatText;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;

public class AppointmentsItemSlotBindingImpl extends AppointmentsItemSlotBinding {

    /**
     * With no included layouts and no id table, mapBindings finds every bound view through the
     * binding tags in the layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mboundView0;

    public AppointmentsItemSlotBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: index 0 is the root ConstraintLayout, and 1 to 7 are the tagged child views
        // cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AppointmentsItemSlotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is ever registered, which is why onFieldChange
        // returns false. Slot order differs from parameter order, for example container comes from
        // slot 5 and dateView from slot 1.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Each tag is cleared once its view has been found; then setRootTag links the root to this
        // binding and invalidateAll schedules the first bind.
        this.container.setTag(null);
        this.dateView.setTag(null);
        this.durationView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notesView.setTag(null);
        this.priceView.setTag(null);
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value is replaced by the single
                // invalidate bit 0x2.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel id is accepted; a value of another type throws ClassCastException
        // here, and any other id returns false so the caller knows it was not consumed.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((Booking.Slot) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(Booking.Slot ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, so a setViewModel arriving meanwhile sets
     * fresh bits and schedules another pass instead of being lost. Either bit 0x1 or 0x2 refreshes
     * all seven views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowFinishAction = false;
        boolean viewModelShowStatus = false;
        boolean viewModelShowRejectAction = false;
        FormatText viewModelStatusLabel = null;
        FormatText viewModelDateLabel = null;
        Booking.Slot viewModel = mViewModel;
        FormatText viewModelSpotsLabel = null;
        boolean viewModelHasActions = false;
        String viewModelServiceTitle = null;
        int viewModelStatusLabelColorRes = 0;
        int viewModelHasActionsViewVISIBLEViewGONE = 0;
        int viewModelShowRejectActionViewVISIBLEViewGONE = 0;
        int viewModelShowFinishActionViewVISIBLEViewGONE = 0;

        // With a null model every local keeps its default: setTextFrom receives null labels, the
        // tint and text colour receive resource 0, and container, durationView and notesView
        // become GONE.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                viewModelStatusLabel = viewModel.getStatusLabel();
                viewModelShowStatus = viewModel.getShowStatus();
                viewModelHasActions = viewModel.getHasActions();
                viewModelDateLabel = viewModel.getDateLabel();
                viewModelSpotsLabel = viewModel.getSpotsLabel();
                viewModelStatusLabelColorRes = viewModel.getStatusLabelColorRes();
                viewModelShowRejectAction = viewModel.getShowRejectAction();
                viewModelServiceTitle = viewModel.getServiceTitle();
                viewModelShowFinishAction = viewModel.getShowFinishAction();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasActions) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelShowRejectAction) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelShowFinishAction) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // Example: hasActions true, showRejectAction false and showFinishAction true give
            // container VISIBLE, notesView GONE and durationView VISIBLE.
            viewModelHasActionsViewVISIBLEViewGONE = ((viewModelHasActions) ? (View.VISIBLE) : (View.GONE));
            viewModelShowRejectActionViewVISIBLEViewGONE = ((viewModelShowRejectAction) ? (View.VISIBLE) : (View.GONE));
            viewModelShowFinishActionViewVISIBLEViewGONE = ((viewModelShowFinishAction) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setVisibility(viewModelHasActionsViewVISIBLEViewGONE);
            TextViewBindingsKt.setTextFrom(this.dateView, viewModelDateLabel);
            this.durationView.setVisibility(viewModelShowFinishActionViewVISIBLEViewGONE);
            this.notesView.setVisibility(viewModelShowRejectActionViewVISIBLEViewGONE);
            // priceView shows the status: one colour resource feeds both its background tint and
            // its text colour, and showStatus decides its visibility.
            ViewBindingsKt.setBackgroundTint(this.priceView, viewModelStatusLabelColorRes);
            TextViewBindingsKt.setTextFrom(this.priceView, viewModelStatusLabel);
            TextViewBindingsKt.setTextColorRes(this.priceView, viewModelStatusLabelColorRes);
            ViewBindingsKt.setVisibleOrGone(this.priceView, viewModelShowStatus);
            // The service title goes into timeView through TextViewBindingAdapter, since it is a
            // plain String rather than a FormatText.
            TextViewBindingAdapter.setText(this.timeView, viewModelServiceTitle);
            // titleView receives the spots label, while the service title has already gone to
            // timeView above.
            TextViewBindingsKt.setTextFrom(this.titleView, viewModelSpotsLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): viewModel.showRejectAction is false
        flag 3 (0x8L): viewModel.showRejectAction is true
        flag 4 (0x10L): viewModel.showFinishAction is false
        flag 5 (0x20L): viewModel.showFinishAction is true
        flag 6 (0x40L): viewModel.hasActions is false
        flag 7 (0x80L): viewModel.hasActions is true
    flag mapping end*/
}
