/*
 * Binds the checkout options layout, which has no binding variables. The constructor finds the
 * title, request and on-spot views by id through mapBindings and hands them to
 * ContentCardsBinding. The rebind methods keep only a single dirty bit: invalidateAll sets it and
 * executeBindings clears it. So hasPendingBindings reports true from construction until the first
 * rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

public class CheckoutOptionsBinding extends ContentCardsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the eight slots passed below cover slots 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.checkout_options_title, 1);
        sViewsWithIds.put(R.id.option_request, 2);
        sViewsWithIds.put(R.id.checkout_options_request_title, 3);
        sViewsWithIds.put(R.id.checkout_options_request_subtitle, 4);
        sViewsWithIds.put(R.id.option_on_spot, 5);
        sViewsWithIds.put(R.id.checkout_options_on_spot_title, 6);
        sViewsWithIds.put(R.id.checkout_options_on_spot_subtitle, 7);
    }
    // views
    private final LinearLayout rootLayout;

    public CheckoutOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CheckoutOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (CardView) bindings[5]
            , (CardView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag once mapBindings has found the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused and the caller learns the
        // variable does not belong here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
