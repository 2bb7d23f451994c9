/*
 * Binds a timeslot-picking screen to a TimeslotFragment.ObservableState. Four observable fields of
 * that state each get an observable slot: 0 for the selected timeslot, 1 for loading, 2 for
 * timeslots-available and 3 for the date label. A change in any of them, a new view model or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits and re-reads only the observables whose bits are set. It re-registers them so
 * later changes come back through onFieldChange, then pushes the derived values to the footer,
 * loading button, header, list and title views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import lv.chi.spendo.business.R;

/**
 * Concrete binding for CalendarBaseBinding; the superclass holds the public view fields and the
 * mViewModel field that setViewModel fills here.
 */
public class AppointmentDateTimeBinding extends CalendarBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps views that carry no binding expression to their slot in the bindings array: toolbar
        // 6, calendar 7, divider 8, cancel 9. Slots 0 to 5 are the tagged views, so mapBindings is
        // asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.service_calendar, 7);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.service_divider_calendar, 8);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.cancel, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AppointmentDateTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns the 10-slot array; the private
        // constructor then casts each slot to the view type the superclass constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppointmentDateTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots that updateRegistration and onFieldChange use: 0
        // selected timeslot, 1 loading, 2 timeslotsAvailable, 3 date label.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (lv.chi.common.ui.views.LoadingButtonView) bindings[5]
            , (lv.chi.calendar.CalendarView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // Clears the tag each bound view carried for lookup by mapBindings, which leaves the tags
        // free.
        this.footerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingButton.setTag(null);
        this.headerView.setTag(null);
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        // setRootTag lets the binding be found again from its root view; invalidateAll then
        // schedules the first full pass so every view gets a value before any observable changes.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only 0x20, the full-refresh bit. Every mask tested in executeBindings
                // (0x3f, 0x37, 0x36, 0x33, 0x32, 0x34, 0x38) contains 0x20, so every branch runs,
                // and the button text resource is applied only when this bit is set.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type fails the cast.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((app.timeslots2.TimeslotFragment.ObservableState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.timeslots2.TimeslotFragment.ObservableState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is inside every mask in executeBindings, so a new model re-reads all four
            // observables and updateRegistration moves each slot's listener to the new model's
            // fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration. fieldId 0 means the whole
        // observable changed, and each handler marks its bit and returns true only in that case,
        // which asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSlot((androidx.databinding.ObservableField<app.booking.BookingCalendar>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTimeslotsAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 reaches the timeslot read only through 0x200, which is set when loading is false. So
     * a new selection enables the button only while not loading.
     */
    private boolean onChangeViewModelSlot(androidx.databinding.ObservableField<app.booking.BookingCalendar> ViewModelSlot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in the masks for footer (0x36), button enable (0x33) and progress (0x32). So
     * one loading change refreshes all three.
     */
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies in 0x37, 0x36 and 0x34, refreshing the header and list visibility and the empty
     * footer.
     */
    private boolean onChangeViewModelTimeslotsAvailable(androidx.databinding.ObservableBoolean ViewModelTimeslotsAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears only in mask 0x38, so a label change rewrites the title and nothing else.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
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
        // Takes and clears the pending bits in one locked step. A change that arrives during the
        // pass then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.timeslots2.TimeslotFragment.ObservableState viewModel = mViewModel;
        // 0 is View.VISIBLE, so the footer stays visible unless it is switched to GONE further
        // down.
        int noTimeslotsVisibility = 0;
        boolean viewModelLoadingValue = false;
        boolean notLoading = false;
        androidx.databinding.ObservableBoolean viewModelTimeslotsAvailable = null;
        java.lang.String titleValue = null;
        int timeslotsVisibility = 0;
        boolean viewModelTimeslotsAvailableValue = false;
        boolean buttonEnabled = false;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x37L) != 0) {
                androidx.databinding.ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registering even a null observable drops any listener the slot held on a
                // previous model's field.
                updateRegistration(1, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingValue = viewModelLoading.get();
                }
                // 0x800 or 0x400 records the loading value; 0x400 later drives a re-read of
                // timeslotsAvailable for the footer.
                if ((dirtyFlags & 0x36L) != 0) {
                    if (viewModelLoadingValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0x200, set when not loading, is the only path to reading the selected timeslot,
                // so the button state is computed only then.
                if ((dirtyFlags & 0x33L) != 0) {
                    // read !viewModel.loading.get()
                    notLoading = !viewModelLoadingValue;
                    if (notLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.timeslotsAvailable
                    viewModelTimeslotsAvailable = viewModel.getTimeslotsAvailable();
                }
                updateRegistration(2, viewModelTimeslotsAvailable);

                // read viewModel.timeslotsAvailable.get()
                viewModelTimeslotsAvailableValue = (viewModelTimeslotsAvailable != null) ? viewModelTimeslotsAvailable.get() : false;
                if (viewModelTimeslotsAvailableValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // Example: available true gives VISIBLE for header and list; false gives
                // INVISIBLE, so they keep their layout space instead of collapsing.
                timeslotsVisibility = ((viewModelTimeslotsAvailableValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.dateLabel
                    viewModelTitle = viewModel.getDateLabel();
                }
                // Slot 3 tracks the date label field, so its changes arrive as localFieldId 3 and
                // set bit 0x8.
                updateRegistration(3, viewModelTitle);

                // read viewModel.title.get()
                titleValue = (viewModelTitle != null) ? viewModelTitle.get() : null;
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.databinding.ObservableField<app.booking.BookingCalendar> viewModelSlot = null;
            if (viewModel != null) {
                // read viewModel.selectedTimeslot
                viewModelSlot = viewModel.getSelectedTimeslot();
            }
            updateRegistration(0, viewModelSlot);

            // read viewModel.slot.get() != null
            buttonEnabled = ((viewModelSlot != null) ? viewModelSlot.get() : null) != null;
        }
        // Covers a pass where only loading changed: then 0x34 was clean and timeslotsAvailable was
        // not read above. Example: loading turns false while slots exist, so only 0x2 is dirty;
        // 0x400 is set, the read here yields true, and the footer becomes GONE.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                // read viewModel.timeslotsAvailable
                viewModelTimeslotsAvailable = viewModel.getTimeslotsAvailable();
            }
            updateRegistration(2, viewModelTimeslotsAvailable);

            if (viewModelTimeslotsAvailable != null) {
                // read viewModel.timeslotsAvailable.get()
                viewModelTimeslotsAvailableValue = viewModelTimeslotsAvailable.get();
            }
            if ((dirtyFlags & 0x34L) != 0) {
                dirtyFlags |= viewModelTimeslotsAvailableValue ? 0x80L : 0x40L;
            }
        }
        // the button is enabled only while not loading and with a selected slot
        if ((dirtyFlags & 0x33L) == 0 || !notLoading) {
            buttonEnabled = false;
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // the empty text is hidden while loading or when timeslots are available
            if (viewModelLoadingValue) {
                // Header and list visibility are unaffected because timeslotsVisibility was
                // already fixed above. Example: loading false and none available leaves VISIBLE,
                // so the footer shows.
                viewModelTimeslotsAvailableValue = true;
            }
            dirtyFlags |= viewModelTimeslotsAvailableValue ? 0x2000L : 0x1000L;
            if (viewModelTimeslotsAvailableValue) {
                noTimeslotsVisibility = android.view.View.GONE;
            }
        }

        if ((dirtyFlags & 0x36L) != 0) {
            // The footer is written on any loading or availability change (mask 0x36).
            this.footerView.setVisibility(noTimeslotsVisibility);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // Written only when loading, selection, model or full refresh is dirty; a loading pass
            // gives false because notLoading is false.
            this.loadingButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The button's progress state mirrors the loading value on each loading change.
            this.loadingButton.setProgress(viewModelLoadingValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // The text resource depends on no variable, so it is applied only on a full
                // refresh (0x20).
                app.ui.bindings.LoadingButtonBindingsKt.setTextRes(this.loadingButton, lv.chi.spendo.business.R.string.add_new_appointment_date_time_ok);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.headerView.setVisibility(timeslotsVisibility);
            this.recyclerView.setVisibility(timeslotsVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null label, or a null model or field, is passed as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.slot
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.timeslotsAvailable
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.timeslotsAvailable.get() is false
        flag 7 (0x80L): viewModel.timeslotsAvailable.get() is true
        flag 8 (0x100L): !viewModel.loading.get() is false
        flag 9 (0x200L): !viewModel.loading.get() is true
        flag 10 (0x400L): viewModel.loading.get() is false
        flag 11 (0x800L): viewModel.loading.get() is true
        flag 12 (0x1000L): loading or timeslots available is false
        flag 13 (0x2000L): loading or timeslots available is true
    flag mapping end*/
}
