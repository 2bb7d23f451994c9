/*
 * Binds a Booking.Reservation view model onto a reservation layout of ten mapped views, driven by
 * a dirty-bit mask. setViewModel sets bit 0x1 and invalidateAll sets bit 0x2, and both request a
 * rebind. executeBindings then takes and clears the mask under the object's lock. When either low
 * bit is set, it reads every label, color and flag from the model, or defaults when the model is
 * null, and writes them all to the views in one go. No observable fields are registered, so
 * changes inside the model show only after the model is set again or the binding is invalidated.
 */
package app.databinding2;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FormatText;

@SuppressLint("RestrictedApi")
public class ClientDetailsBindingImpl extends AppointmentsItemReservationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the mask.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ClientDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills a 10-slot array; with no includes and
        // no id map, the slots are found only through the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ClientDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the superclass constructor's parameter order; the 0 is the
        // count of observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // this.root is the superclass's view field taken from bindings[5], not the root parameter;
        // clearing each tag removes the marker mapBindings used to find that view.
        this.root.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.date.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.time.setTag(null);
        this.price.setTag(null);
        this.status.setTag(null);
        this.location.setTag(null);
        this.notes.setTag(null);
        // Ties this binding to the root view, after which invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing still passes the 0x3 test in executeBindings, so a
                // full rebind rewrites every view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observed fields, no local field id is ever registered.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a setViewModel racing this pass either lands in
        // this snapshot or leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.reservation.Booking.Reservation viewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 0x3L;
        FormatText viewModelSubtitle = null;
        int rootVisibility = 0;
        FormatText viewModelStatus;
        int viewModelStatusColor;
        FormatText viewModelNotes;
        boolean viewModelNotesVisible;
        int titleVisibility;
        String viewModelLocation;
        int dateVisibility;
        int priceVisibility;

        // Example: after setViewModel(null) the mask is 0x1, so the null branch runs and the texts
        // become null, the color 0 and all four visibilities GONE.
        if (viewModelDirty != 0) {
            boolean viewModelDateVisible;
            boolean viewModelRootVisible;
            boolean viewModelPriceVisible;
            boolean viewModelTitleVisible;
            if (viewModel != null) {
                viewModelDateVisible = viewModel.getShowFinishActions();
                viewModelStatus = viewModel.getStatusLabel();
                viewModelRootVisible = viewModel.getHasActions();
                viewModelSubtitle = viewModel.getDateLabel();
                viewModelStatusColor = viewModel.getStatusLabelColorRes();
                viewModelNotes = viewModel.getUserTitle();
                viewModelPriceVisible = viewModel.getShowRejectAction();
                viewModelLocation = viewModel.getServiceTitle();
                viewModelTitleVisible = viewModel.getShowConfirmAction();
                viewModelNotesVisible = viewModel.getShowUserName();
            } else {
                viewModelStatus = null;
                viewModelSubtitle = null;
                viewModelNotes = null;
                viewModelLocation = null;
                viewModelNotesVisible = false;
                viewModelDateVisible = false;
                viewModelRootVisible = false;
                viewModelStatusColor = 0;
                viewModelPriceVisible = false;
                viewModelTitleVisible = false;
            }
            if (viewModelDirty != 0) {
                if (viewModelDateVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelRootVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelPriceVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelTitleVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Booleans become VISIBLE or GONE here; the show-finish-actions flag drives both the
            // date and the time views below.
            dateVisibility = viewModelDateVisible ? View.VISIBLE : View.GONE;
            rootVisibility = viewModelRootVisible ? View.VISIBLE : View.GONE;
            priceVisibility = viewModelPriceVisible ? View.VISIBLE : View.GONE;
            titleVisibility = viewModelTitleVisible ? View.VISIBLE : View.GONE;
        } else {
            viewModelLocation = null;
            viewModelStatus = null;
            viewModelNotes = null;
            titleVisibility = 0;
            dateVisibility = 0;
            priceVisibility = 0;
            viewModelStatusColor = 0;
            viewModelNotesVisible = false;
        }

        // This is the same test as above, so every view is written from values just computed and
        // never from the placeholders of the else branch.
        if ((dirtyFlags & 0x3L) != 0) {
            this.root.setVisibility(rootVisibility);
            this.title.setVisibility(titleVisibility);
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.subtitle, viewModelSubtitle);
            this.date.setVisibility(dateVisibility);
            this.time.setVisibility(dateVisibility);
            this.price.setVisibility(priceVisibility);
            // One color resource id supplies both the status background tint and the status text
            // color.
            app.ui.bindings.ViewBindingsKt.setBackgroundTint(this.status, viewModelStatusColor);
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.status, viewModelStatus);
            app.ui.bindings.TextViewBindingsKt.setTextColorRes(this.status, viewModelStatusColor);
            // Location is a plain String set through the stock adapter, while the other texts go
            // through setTextFrom with FormatText values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, viewModelLocation);
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.notes, viewModelNotes);
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.notes, viewModelNotesVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false, and a value of
        // the wrong type fails the cast.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((app.reservation.Booking.Reservation) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.reservation.Booking.Reservation ViewModel) {
        // The model field lives in the superclass; bit 0x1 alone is enough for executeBindings to
        // redo every view.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
}
