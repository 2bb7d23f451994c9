/*
 * Binds a UserCompanyInfo to a row with a thumbnail image and a title text. setItem sets bit 0 and
 * invalidateAll sets bit 1, and each then requests a rebind. executeBindings loads the thumbnail
 * into the inherited image view and sets the title whenever either bit is set. Nothing on the item
 * is observed, so the row refreshes only through these two calls.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.company.UserCompanyInfo;
import app.ui.bindings.ImageViewBindingsKt;

public class SlotDetailBinding extends SingleImageBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;
    private final TextView valueText;
    private long mDirtyFlags = -1L;

    public SlotDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        // There are 3 view slots: the root at 0, the image at 1 and the value text at 2. There are
        // no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SlotDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserCompanyInfo item = this.item;

        String itemCompanyTitle = null;
        String itemCompanyThumb = null;

        // A null item leaves both values null, which clears the text and passes a null URL to
        // loadImage.
        if ((dirtyFlags & 0b11L) != 0) {
            if (item != null) {
                itemCompanyTitle = item.getTitle();
                itemCompanyThumb = item.getThumbnail();
            }
        }
        if ((dirtyFlags & 0b11L) != 0) {
            ImageViewBindingsKt.loadImage(this.imageView, itemCompanyThumb, null, 0, true, false, false, false);
            TextViewBindingAdapter.setText(this.valueText, itemCompanyTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable is applied; any other id returns false.
        if (lv.chi.spendo.business.BR.item == variableId) {
            setItem((UserCompanyInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(final UserCompanyInfo Item) {
        // The item is stored before bit 0 is set, so the scheduled pass sees it.
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
}
