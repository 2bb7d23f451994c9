/*
 * Binds the copy-slots screen to a CopyViewState. executeBindings reads seven observables from the
 * state (two date labels, the selected calendar item, a loading flag, a has-calendar flag, a
 * has-to-date flag and an enabled flag), registers for each one, and pushes their values into the
 * copy button, the text views and the nested calendar-row binding. Each observable owns one dirty
 * bit from 0x1 to 0x80, with 0x20 kept for the nested binding. Bit 0x100 marks a new state object
 * and 0x200 a full invalidate, so a change recomputes only the views that depend on it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem;
import lv.chi.spendo.business.ui.slot.copy.CopySlotsFragment.CopyViewState;
import app.util.FormatText;
import app.ui.bindings.ViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import androidx.appcompat.content.res.AppCompatResources;

public class CopySlotsBindingImpl extends CopySlotsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all. The layout in slot 1 includes the calendar-row layout, and that
        // row's binding is placed in slot 6.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"view_calendar_list_item"},
            new int[] {6},
            new int[] {lv.chi.spendo.business.R.layout.view_calendar_list_item});
        // The toolbar and slots 8 to 10 are found by id. The remaining slots come from binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.date_from_selector, 8);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.date_to_title, 9);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.select_calendar_title, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    private long mDirtyFlags = -1L;

    public CopySlotsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CopySlotsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots, local field ids 0 through 7, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 8
            , (CalendarListItemBinding) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (lv.chi.common.ui.views.LoadingButtonView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // Links the row binding to this one, so rebind requests from the row are routed through
        // this binding.
        setContainedBinding(this.calendarItem);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.copyButton.setTag(null);
        this.fromDateSelector.setTag(null);
        this.toDateTitle.setTag(null);
        this.selectCalendarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 lies inside every per-view mask below, since each includes 0x300. A full
                // invalidate therefore refreshes every view and also runs the block for the fixed
                // label and icons.
                mDirtyFlags = 0x200L;
        }
        // The row binding is invalidated too, so both refresh in the same pass.
        calendarItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested row counts as pending for the whole screen.
        if (calendarItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((CopyViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CopyViewState viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x100 is in every per-observable mask, so a new state re-reads all seven observables
            // and moves every registration to the new state's fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the row binding observes with the same lifecycle as this binding.
        calendarItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to
        // 0x10, 5 to 0x20, 6 to 0x40 and 7 to 0x80.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFromCalendars((androidx.databinding.ObservableField<FormatText>) object, fieldId);
            case 1 :
                return onChangeViewModelToCalendars((androidx.databinding.ObservableField<FormatText>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedItem((androidx.databinding.ObservableField<CalendarListItem>) object, fieldId);
            case 3 :
                return onChangeViewModelProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelBusy((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeCalendarItem((CalendarListItemBinding) object, fieldId);
            case 6 :
                return onChangeViewModelHighlight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to field id 0, the whole-value change that ObservableField
     * and ObservableBoolean report. It sets its own bit and returns true so that a rebind is
     * requested; any other id returns false.
     */
    private boolean onChangeViewModelFromCalendars(androidx.databinding.ObservableField<FormatText> ViewModelFromCalendars, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToCalendars(androidx.databinding.ObservableField<FormatText> ViewModelToCalendars, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedItem(androidx.databinding.ObservableField<CalendarListItem> ViewModelSelectedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableBoolean ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusy(androidx.databinding.ObservableBoolean ViewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * This case receives the nested binding itself rather than an observable, but it follows the
     * same rule, setting bit 0x20.
     */
    private boolean onChangeCalendarItem(CalendarListItemBinding CalendarItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighlight(androidx.databinding.ObservableBoolean ViewModelHighlight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so a change made during this pass
            // sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelHighlight = null;
        boolean viewModelHighlightE = false;
        androidx.databinding.ObservableField<FormatText> viewModelFromCalendars = null;
        int viewModelHighlightViewBindingColorGrayDarkViewBindingColorBlack = 0;
        FormatText viewModelFromCalendarsE = null;
        androidx.databinding.ObservableBoolean viewModelProgress = null;
        boolean viewModelProgressE = false;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledE = false;
        FormatText viewModelToCalendarsE = null;
        boolean notViewModelBusyE = false;
        androidx.databinding.ObservableField<CalendarListItem> viewModelSelectedItem = null;
        androidx.databinding.ObservableField<FormatText> viewModelToCalendars = null;
        androidx.databinding.ObservableBoolean viewModelBusy = null;
        boolean viewModelBusyE = false;
        CalendarListItem viewModelSelectedItemE = null;
        CopyViewState viewModel = mViewModel;

        // Each inner block re-reads one observable when its own bit is set or when 0x100 or 0x200
        // is. Example: flags 0x8 match only the 0x308 block, so only the loading flag is read.
        if ((dirtyFlags & 0x3dfL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fromDateLabel
                        viewModelFromCalendars = viewModel.getFromDateLabel();
                    }
                    // With a null state the observable is null, so this only unregisters slot 0,
                    // and the label value stays null.
                    updateRegistration(0, viewModelFromCalendars);


                    if (viewModelFromCalendars != null) {
                        // read viewModel.fromCalendars.get()
                        viewModelFromCalendarsE = viewModelFromCalendars.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toDateLabel
                        viewModelToCalendars = viewModel.getToDateLabel();
                    }
                    updateRegistration(1, viewModelToCalendars);


                    if (viewModelToCalendars != null) {
                        // read viewModel.toCalendars.get()
                        viewModelToCalendarsE = viewModelToCalendars.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dates
                        viewModelSelectedItem = viewModel.getDates();
                    }
                    // The item read from getDates is later handed to the row binding's setItem.
                    updateRegistration(2, viewModelSelectedItem);


                    if (viewModelSelectedItem != null) {
                        // read viewModel.selectedItem.get()
                        viewModelSelectedItemE = viewModelSelectedItem.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelProgress = viewModel.isLoading();
                    }
                    updateRegistration(3, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.get()
                        viewModelProgressE = viewModelProgress.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasCalendar
                        viewModelBusy = viewModel.getHasCalendar();
                    }
                    updateRegistration(4, viewModelBusy);


                    if (viewModelBusy != null) {
                        // read viewModel.busy.get()
                        viewModelBusyE = viewModelBusy.get();
                    }


                    // read !viewModel.busy.get()
                    notViewModelBusyE = !viewModelBusyE;
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasToDate
                        viewModelHighlight = viewModel.getHasToDate();
                    }
                    updateRegistration(6, viewModelHighlight);


                    if (viewModelHighlight != null) {
                        // read viewModel.highlight.get()
                        viewModelHighlightE = viewModelHighlight.get();
                    }
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelHighlightE) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.highlight.get() ? R.color.black : R.color.gray_dark
                viewModelHighlightViewBindingColorGrayDarkViewBindingColorBlack = viewModelHighlightE ? getColorFromResource(selectCalendarTitle, R.color.black) : getColorFromResource(selectCalendarTitle, R.color.gray_dark);
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    updateRegistration(7, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.get()
                        viewModelEnabledE = viewModelEnabled.get();
                    }
            }
        }
        // The row only records the item here; its own views are updated by executeBindingsOn at
        // the end of this pass.
        if ((dirtyFlags & 0x304L) != 0) {

            this.calendarItem.setItem(viewModelSelectedItemE);
        }
        // Both views are driven by the same has-calendar value: the row root gets the value and
        // the from-date selector gets its negation.
        if ((dirtyFlags & 0x310L) != 0) {

            ViewBindingsKt.setVisibleOrGone(this.calendarItem.getRoot(), viewModelBusyE);
            ViewBindingsKt.setVisibleOrGone(this.fromDateSelector, notViewModelBusyE);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.copyButton.setEnabled(viewModelEnabledE);
        }
        // Runs only on a full invalidate. The button label and the violet-tinted start icons do
        // not depend on the state, so other passes leave them unchanged.
        if ((dirtyFlags & 0x200L) != 0) {

            this.copyButton.setText(lv.chi.spendo.business.R.string.copy_slots_copy_button);
            TextViewBindingsKt.setStartDrawableTint(this.fromDateSelector, AppCompatResources.getDrawable(this.fromDateSelector.getContext(), R.drawable.ic_calendars), getColorFromResource(this.fromDateSelector, lv.chi.spendo.business.R.color.violet));
            TextViewBindingsKt.setStartDrawableTint(this.toDateTitle, AppCompatResources.getDrawable(this.toDateTitle.getContext(), R.drawable.ic_calendar), getColorFromResource(this.toDateTitle, lv.chi.spendo.business.R.color.violet));
            TextViewBindingsKt.setStartDrawableTint(this.selectCalendarTitle, AppCompatResources.getDrawable(this.selectCalendarTitle.getContext(), R.drawable.ic_calendar), getColorFromResource(this.selectCalendarTitle, lv.chi.spendo.business.R.color.violet));
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Follows the value of isLoading, whenever bit 0x8, 0x100 or 0x200 is set.
            this.copyButton.setProgress(viewModelProgressE);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // toDateTitle shows the value from getFromDateLabel. Further down, selectCalendarTitle
            // shows the value from getToDateLabel. Both pass through setTextFrom, which receives
            // null when the state or its label is null.
            TextViewBindingsKt.setTextFrom(this.toDateTitle, viewModelFromCalendarsE);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.selectCalendarTitle.setTextColor(viewModelHighlightViewBindingColorGrayDarkViewBindingColorBlack);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingsKt.setTextFrom(this.selectCalendarTitle, viewModelToCalendarsE);
        }
        // Runs the nested row binding's pending work within the same pass, after setItem above has
        // marked it dirty.
        executeBindingsOn(calendarItem);
    }
}
