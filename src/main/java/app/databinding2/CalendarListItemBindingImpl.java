/*
 * Binds one calendar list row to a CalendarListItem: the avatar string goes to an image loader and
 * the display title goes to the name text. The item is a plain object rather than an observable.
 * Only setItem (bit 0x1) and invalidateAll (bit 0x2) make the row dirty, and the single mask 0x3
 * refreshes both views together.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem;
import app.util.FormatText;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;

public class CalendarListItemBindingImpl extends CalendarListItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are found by id. All three slots (root, avatar and name text) come from binding
        // tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView nameText;

    private long mDirtyFlags = -1L;

    public CalendarListItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CalendarListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because nothing in the row is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.avatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which lies inside the 0x3 mask, so the next pass rebinds both
                // views.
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
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.item == variableId) {
            setItem((CalendarListItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable CalendarListItem item) {
        this.mItem = item;
        synchronized(this) {
            // Example: setItem leaves flags at 0x1. Since 0x1 & 0x3 is nonzero, the next pass
            // reloads the avatar and the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding never registers an observable.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarListItem item = mItem;
        String itemS = null;
        FormatText itemDisplayTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both locals stay null, and loadImage and setTextFrom receive
                // null.
                if (item != null) {
                    // read item.avatar and item.displayTitle
                    itemS = item.getAvatar();
                    itemDisplayTitle = item.getDisplayTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the avatar string along with R.drawable.avatar_empty and fixed boolean
            // options. What those mean is decided inside loadImage.
            ImageViewBindingsKt.loadImage(this.avatar, itemS, null, R.drawable.avatar_empty, true, false, false, false);
            TextViewBindingsKt.setTextFrom(this.nameText, itemDisplayTitle);
        }
    }
}
