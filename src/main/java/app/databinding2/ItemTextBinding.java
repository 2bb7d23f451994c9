/*
 * Binds a FormatText item to a layout whose root, a TextView, is its only view, reusing the item
 * field and setItem contract inherited from AppointmentsItemHeaderBinding. setItem stores the
 * value and sets bit 0x1, and invalidateAll sets the full-refresh bit 0x2. executeBindings hands
 * the item to TextViewBindingsKt.setTextFrom whenever either bit (mask 3) is set. No observables
 * are registered, so only a new item or a full refresh changes the text.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.TextViewBindingsKt;
import app.util.FormatText;

public class ItemTextBinding extends AppointmentsItemHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view is referenced by id alone; the single binding slot holds the root
        // TextView.
        sViewsWithIds = null;
    }
    private final TextView text;

    private long dirtyFlags = -1;

    public ItemTextBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                );
        // init views & variables
        this.text = (TextView) bindings[0];
        this.text.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            dirtyFlags = 2;
        }
        requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Obtain values
        FormatText itemReference = this.item;

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingsKt.setTextFrom(this.text, itemReference);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and leaves the item unchanged.
        if (lv.chi.spendo.business.BR.item == variableId) {
            setItem((FormatText) variable);
            return true;
        }
        return false;
    }

    // setter methods
    @Override
    public void setItem(FormatText item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
}
