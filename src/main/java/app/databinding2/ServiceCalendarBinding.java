/*
 * Shows a label observable from the fragment object in the title text view. A label change sets
 * bit 0x1, a new fragment sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears
 * the bits under the lock. If any of them was set, it fetches the label again, registers listener
 * 0 on it and sets the title text. The constructor's invalidateAll ensures the first pass runs.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import app.repeat.RepeatUntilFragment;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ServiceCalendarBinding extends ServiceCalendarBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 are found by id; slots 0 (root) and 1 (title) have no id entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.service_calendar, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.cancel, 4);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.save, 5);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private long dirtyFlags = -1;

    public ServiceCalendarBinding(DataBindingComponent component, View view) {
        // 6 is the slot count, indexes 0 to 5.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private ServiceCalendarBinding(DataBindingComponent component, View view, Object[] bindings) {
        // One local field, id 0, which is the label observable registered in executeBindings.
        super(component, view, 1,
                (com.google.android.material.button.MaterialButton) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (lv.chi.calendar.CalendarView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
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
            // 0x4 lies in mask 0x7, so the next pass fetches the label again.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(androidx.databinding.ObservableField<String> Title, int fieldId) {
        // Only field id 0, a whole-value set, marks the label dirty; other ids return false and
        // request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so a label change during this pass is kept for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleValue = null;
        androidx.databinding.ObservableField<String> Title = null;
        RepeatUntilFragment.LabelHolder fragment = this.fragment;
        // Every bit this class sets lies in 0x7, so any pending change fetches the label again;
        // for example, after setFragment dirtyFlags is 0x2 and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {

            if (fragment != null) {
                // read fragment.getLabel()
                Title = fragment.getLabel();
            }
            // Registers even a null observable, so listener slot 0 always follows the current
            // fragment's label.
            updateRegistration(0, Title);

            // A null fragment or label gives a null title.
            titleValue = (Title != null) ? Title.get() : null;
        }
        // Same mask as above, so the text is set on every pass that has any dirty bit.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.title, titleValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the fragment variable is accepted; another id returns false, and a value of the
        // wrong type makes the cast throw.
        if (lv.chi.spendo.business.BR.fragment == variableId) {
            setFragment((RepeatUntilFragment.LabelHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(RepeatUntilFragment.LabelHolder Fragment) {
        // Assigned before bit 0x2 is set, so the triggered pass reads the new label holder; it
        // notifies id 35 and then requests the rebind.
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

}
