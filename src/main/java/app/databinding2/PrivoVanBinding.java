/*
 * Binds a layout holding a toolbar and a list that carries no binding expressions, so the views
 * are mapped once and never updated. Slot 0 is the root layout; slots 1 and 2 are the toolbar and
 * list, found by id. With no variables or observed fields, setVariable and onFieldChange always
 * return false. executeBindings only clears the bit that invalidateAll sets.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

public class PrivoVanBinding extends ListToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.company_switcher_list, 2);
    }

    private final android.widget.LinearLayout root;
    private long dirtyFlags = -1;

    public PrivoVanBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private PrivoVanBinding(DataBindingComponent component, View view, Object[] bindings) {
        // A local field count of 0: nothing is observed.
        super(component, view, 0,
                (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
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
            // 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings clears
            // it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag under the lock is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
