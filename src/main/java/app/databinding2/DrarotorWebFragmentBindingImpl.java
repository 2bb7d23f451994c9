/*
 * Concrete binding for the web-view screen: it locates the root, toolbar and web view, and hands
 * the last two to the base class. No view here takes a value from a variable and no observable is
 * registered, so the dirty flags only track whether a rebind is pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

public class DrarotorWebFragmentBindingImpl extends DrarotorWebFragmentBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.toolbar, 1);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.drarotor_web_view, 2);
    }

    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DrarotorWebFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses 3 slots: the root at 0, then the toolbar and web view found by id at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DrarotorWebFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, so nothing is registered for change callbacks.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(lv.chi.spendo.business.ui.booklaweb.DrarotorWebFragment.UiState ViewModel) {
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
        synchronized(this) {
            // With nothing to bind, a pass only clears the flags, which lets hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
