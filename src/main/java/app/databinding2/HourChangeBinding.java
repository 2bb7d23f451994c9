/*
 * Binds a WorkHoursState to a work-hours row with an icon, a label, a check box, a progress bar,
 * an error subtitle, an action button and a time range selector. Each change source sets a bit in
 * mDirtyFlags under the instance lock and then requests a rebind. executeBindings takes the flags
 * and refreshes only the views whose masks overlap them. setViewModel and invalidateAll set the
 * two high bits, which every view mask includes, so both refresh everything. Each observable on
 * the state is registered in its own local slot, so a later change to it marks only its own bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.util.FormatText;
import workhours.WorkHoursFragment;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.calendar.hours.rangeselector.TimeRangeSelectorView;

public class HourChangeBinding extends ViewModelBindingBase2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the title and cancel view ids to binding indices 8 and 9, so mapBindings can place
        // these views, which have ids but no expressions, into the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hour_change_title, 8);
        sViewsWithIds.put(R.id.hour_change_cancel, 9);
    }

    private final FrameLayout rootLayout;
    /**
     * Bits 0 to 5 mark observable changes, bit 6 a new view model and bit 7 a full refresh. Bits 8
     * and 9 are set only on the local copy inside executeBindings. The initial all-ones value is
     * replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HourChangeBinding(final DataBindingComponent bindingComponent, final View root) {
        // There are 10 view slots: indices 0 to 7 hold bound views, and 8 and 9 hold the id-only
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HourChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view order must match the base constructor's parameters, and 6 is the number of
        // local observable slots (0 to 5) used by updateRegistration.
        super(bindingComponent, root, 6, (ImageView) bindings[1], (TextView) bindings[2], (Button) bindings[9], (CheckBox) bindings[4], (TextView) bindings[6], (Button) bindings[7], (ProgressBar) bindings[3], (TimeRangeSelectorView) bindings[5], (TextView) bindings[8]);
        this.icon.setTag(null);
        this.label.setTag(null);
        this.checkBox.setTag(null);
        this.subtitle.setTag(null);
        this.actionButton.setTag(null);
        this.progressBar.setTag(null);
        this.rangeSelector.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each handler reacts only to fieldId 0 and returns true so a rebind follows; any other
     * fieldId returns false. This one is reached from slot 1, the icon URL observable, and its bit
     * 1 reloads only the icon.
     */
    private boolean onChangeViewModelTitle(final ObservableField<String> ViewModelTitle, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0b10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reached from slot 2, the loading observable. Bit 2 refreshes check box and progress bar
     * visibility and, through the day-off mask, the range selector.
     */
    private boolean onChangeViewModelChecked(final ObservableBoolean ViewModelChecked, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0b100L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reached from slot 0, the title observable. Bit 0 re-reads the label text.
     */
    private boolean onChangeViewModelSubtitle(final ObservableField<String> ViewModelSubtitle, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0b1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reached from slot 4. Bit 4 re-reads the enabled flag for the action button.
     */
    private boolean onChangeViewModelEnabled(final ObservableBoolean ViewModelEnabled, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0b10000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reached from slot 3, the day-off observable. Bit 3 updates the check box state and the range
     * selector.
     */
    private boolean onChangeViewModelVisible(final ObservableBoolean ViewModelVisible, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0b1000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reached from slot 5, the error text observable. Bit 5 refreshes the subtitle text and its
     * visibility.
     */
    private boolean onChangeViewModelClient(final ObservableField<FormatText> ViewModelClient, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0b100000L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because bit 7 is in every view mask and
            // forces a complete refresh.
            mDirtyFlags = 0b10000000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls: 0 title, 1 icon URL, 2 loading, 3
        // day off, 4 enabled, 5 error text.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelClient((ObservableField<FormatText>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null state every value stays at its default: texts are cleared and flags read
        // false.
        WorkHoursFragment.WorkHoursState item = this.mViewModel;

        FormatText itemViewModelClientE = null;
        ObservableBoolean itemViewModelChecked = null;
        String itemViewModelTitleE = null;
        String itemViewModelSubtitle = null;
        boolean itemViewModelVisible = false;
        boolean dayOffNot = false;
        boolean itemViewModelEnabled = false;
        boolean itemViewModelCheckedE = false;
        boolean viewModelVisibleNot = false;
        boolean ClientNotNull = false;

        // Each nested mask adds bits 6 and 7 to its own bit, so a new state or a full refresh
        // re-reads every observable.
        if ((dirtyFlags & 0b11111111L) != 0) {
            if ((dirtyFlags & 0b11000001L) != 0) {
                ObservableField<String> itemViewModelTitleGet = null;
                if (item != null) {
                    itemViewModelTitleGet = item.getTitle();
                }
                // The slot is registered even when the observable is null, so any observable
                // previously held in this slot stops being watched.
                updateRegistration(0, itemViewModelTitleGet);
                if (itemViewModelTitleGet != null) {
                    itemViewModelTitleE = itemViewModelTitleGet.get();
                }
            }
            if ((dirtyFlags & 0b11000010L) != 0) {
                ObservableField<String> itemViewModelSubtitleGet = null;
                if (item != null) {
                    itemViewModelSubtitleGet = item.getIconUrl();
                }
                updateRegistration(1, itemViewModelSubtitleGet);
                if (itemViewModelSubtitleGet != null) {
                    itemViewModelSubtitle = itemViewModelSubtitleGet.get();
                }
            }
            if ((dirtyFlags & 0b11000100L) != 0) {
                if (item != null) {
                    itemViewModelChecked = item.getLoading();
                }
                updateRegistration(2, itemViewModelChecked);
                if (itemViewModelChecked != null) {
                    itemViewModelCheckedE = itemViewModelChecked.get();
                }
                viewModelVisibleNot = !itemViewModelCheckedE;
            }
            // This mask includes bit 2 as well as bit 3, so a loading change also re-reads the
            // day-off flag that the range selector needs.
            if ((dirtyFlags & 0b11001100L) != 0) {
                ObservableBoolean itemViewModelDayOffGet = null;
                if (item != null) {
                    itemViewModelDayOffGet = item.getDayOff();
                }
                updateRegistration(3, itemViewModelDayOffGet);
                if (itemViewModelDayOffGet != null) {
                    // itemViewModelVisible holds the day-off value, which also sets the check
                    // box's checked state.
                    itemViewModelVisible = itemViewModelDayOffGet.get();
                }
                dayOffNot = !itemViewModelVisible;

                // On a day off, bit 8 is set instead of bit 9, and the loading flag is not re-read
                // below.
                if ((dirtyFlags & 0b11001100L) != 0) {
                    // when it is not a day off, the loading flag is needed for the range selector
                    if (dayOffNot) {
                        dirtyFlags |= 0b1000000000L;
                    } else {
                        dirtyFlags |= 0b100000000L;
                    }
                }
            }
            if ((dirtyFlags & 0b11010000L) != 0) {
                ObservableBoolean itemViewModelEnabledGet = null;
                if (item != null) {
                    itemViewModelEnabledGet = item.getEnabled();
                }
                updateRegistration(4, itemViewModelEnabledGet);
                if (itemViewModelEnabledGet != null) {
                    itemViewModelEnabled = itemViewModelEnabledGet.get();
                }
            }
            if ((dirtyFlags & 0b11100000L) != 0) {
                ObservableField<FormatText> itemViewModelClientGet = null;
                if (item != null) {
                    itemViewModelClientGet = item.getErrorText();
                }
                updateRegistration(5, itemViewModelClientGet);
                if (itemViewModelClientGet != null) {
                    itemViewModelClientE = itemViewModelClientGet.get();
                }
                ClientNotNull = (itemViewModelClientE != null);
            }
        }
        // Example: day off changing from true to false sets only bit 3, so the loading block is
        // skipped. Bit 9 then reads loading here and re-registers slot 2, and with loading false
        // the range selector becomes visible.
        if ((dirtyFlags & 0b1000000000L) != 0) {
            ObservableBoolean itemViewModelLoadingGet = item != null ? item.getLoading() : itemViewModelChecked;
            updateRegistration(2, itemViewModelLoadingGet);
            if (itemViewModelLoadingGet != null) {
                itemViewModelCheckedE = itemViewModelLoadingGet.get();
            }
            viewModelVisibleNot = !itemViewModelCheckedE;
        }
        // The range selector is visible only when it is not a day off and not loading. For
        // example, day off false with loading true gives false, and any day off gives false.
        final long checkedTernary = dirtyFlags & 0b11001100L;
        boolean rangeSelectorVisible;
        if (checkedTernary != 0) {
            rangeSelectorVisible = dayOffNot ? viewModelVisibleNot : false;
        } else {
            rangeSelectorVisible = false;
        }
        if ((dirtyFlags & 0b11000010L) != 0) {
            // The icon URL is used as the image source of the icon.
            ImageViewBindingsKt.loadImage(this.icon, itemViewModelSubtitle, null, 0, true, false, false, false);
        }
        if ((dirtyFlags & 0b11000001L) != 0) {
            TextViewBindingAdapter.setText(this.label, itemViewModelTitleE);
        }
        if ((dirtyFlags & 0b11001000L) != 0) {
            // Uses the bit 3 mask because the checked state comes from the day-off flag alone.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemViewModelVisible);
        }
        if ((dirtyFlags & 0b11000100L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.checkBox, viewModelVisibleNot);
            ViewBindingsKt.setVisibleOrGone(this.progressBar, itemViewModelCheckedE);
        }
        if ((dirtyFlags & 0b11100000L) != 0) {
            TextViewBindingsKt.setTextFrom(this.subtitle, itemViewModelClientE);
            // The subtitle is hidden when the error text is null.
            ViewBindingsKt.setVisibleOrGone(this.subtitle, ClientNotNull);
        }
        if ((dirtyFlags & 0b11010000L) != 0) {
            this.actionButton.setEnabled(itemViewModelEnabled);
        }
        if (checkedTernary != 0) {
            ViewBindingsKt.setVisibleOrGone(this.rangeSelector, rangeSelectorVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is applied; any other id returns false.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((WorkHoursFragment.WorkHoursState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final WorkHoursFragment.WorkHoursState viewModel) {
        // The field is stored before the bit is set and the rebind is requested, so the pass reads
        // the new state. Bit 6 is in every view mask.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0b1000000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
