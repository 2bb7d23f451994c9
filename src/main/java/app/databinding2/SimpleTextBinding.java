/*
 * Shows a RepeatRuleItem's label in a single TextView that is itself the layout root. No
 * observables are registered, so the label is read only when setViewModel marks bit 1 or
 * invalidateAll marks bit 2. executeBindings then applies it through
 * TextViewBindingsKt.setTextFrom.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.repeat.RepeatRuleItem;
import app.ui.bindings.TextViewBindingsKt;
import app.util.FormatText;

public class SimpleTextBinding extends ViewModelBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 2.
     */
    private long dirtyFlags = -1;

    private final TextView textView;

    static {
        // There are no includes and no id-only views, so mapBindings fills a single slot: the root
        // TextView.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds));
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

    /**
     * Assigns 2; mask 3 in executeBindings contains it, so the label is re-read and re-applied.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Always false, because the constructor reserves no local observable ids. A new label reaches
     * the view only through another setViewModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    /**
     * The local dirtyFlags shadows the field, so the field is read and cleared through
     * this.dirtyFlags under the lock.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RepeatRuleItem repeatRuleItem = viewModel;
        FormatText labelRetreoved = null;

        // Mask 3 covers both bits. With a null item the label stays null, and setTextFrom receives
        // null.
        if ((dirtyFlags & 3) != 0) {
            if (repeatRuleItem != null) {
                labelRetreoved = repeatRuleItem.getLabel();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingsKt.setTextFrom(this.textView, labelRetreoved);
        }
    }

    /**
     * Only BR.viewModel is accepted, and the value must be a RepeatRuleItem. Other ids return
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((RepeatRuleItem) variable);
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1 and requests a rebind, so the new item's label is read on the next pass.
     */
    @Override
    public void setViewModel(RepeatRuleItem Model) {
        this.viewModel = Model;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * 0 reserves no observable ids. The root view is slot 0, and invalidateAll schedules the first
     * bind.
     */
    private SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
