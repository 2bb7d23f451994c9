/*
 * Binds a SelectDateFragment.DateHolder to the date dialog, keeping only the selectedDate text in
 * step with the holder's observable selected label. Setters and field listeners record what
 * changed as bits in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock, re-reads the label, re-registers observable slot 0 on it and writes the
 * text. Bit 0x1 marks a label change, 0x2 a new view model and 0x4 a full refresh, so mask 7
 * covers all three.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import datepicker.SelectDateFragment;
import lv.chi.calendar.CalendarView;
import lv.chi.spendo.business.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CalendarDialogBindingImpl extends CalendarDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions get fixed indices 2 to 4; index 0 is the root and
        // 1 is selectedDate, five slots in all as passed to mapBindings.
        sViewsWithIds.put(R.id.calendar, 2);
        sViewsWithIds.put(R.id.date_select_cancel, 3);
        sViewsWithIds.put(R.id.date_select_ok, 4);
    }
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1;

    public CalendarDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private CalendarDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the selected-label ObservableField.
        super(bindingComponent, root, 1
                , (CalendarView) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (TextView) bindings[1]
                );
        // init views & variables
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the view tags once the bound views have been resolved.
        this.rootLayout.setTag(null);
        this.selectedDate.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectedDate((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> selectedLabel;
		java.lang.String selectedLabel1;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the flags while holding the lock means any change arriving during binding
            // sets fresh bits and schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }

        // Obtain values
        SelectDateFragment.DateHolder viewModel = this.viewModel;

        boolean isDirty = (dirtyFlags & 7) != 0;
        selectedLabel1 = null;

        if (isDirty) {
            // A null holder or null label leaves the text null; re-registering slot 0 on each pass
            // moves the listener onto whichever field the holder now returns.
            selectedLabel = viewModel != null ? viewModel.getSelectedLabel() : null;
            updateRegistration(0, selectedLabel);

            selectedLabel1 = selectedLabel != null ? selectedLabel.get() : null;
        }

        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.selectedDate, selectedLabel1);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((SelectDateFragment.DateHolder) variable);
            return true;
        }
        return false;
    }

    // setter methods
    @Override
    public void setViewModel(SelectDateFragment.DateHolder viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    private boolean onChangeViewModelSelectedDate(ObservableField<String> trigger, int fieldId) {
        switch (fieldId) {
            // Only field id 0, which an ObservableField sends when set, marks the label dirty; any
            // other id returns false and leaves the flags untouched.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
}
