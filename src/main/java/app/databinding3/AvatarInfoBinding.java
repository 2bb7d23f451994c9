/*
 * Binds a title, a count and a formatted avatar text onto a layout of one image and two text
 * views. Each setter stores its value, sets one bit in mDirtyFlags under the instance lock,
 * announces the property and requests a rebind. executeBindings later takes and clears the bits in
 * one locked step and updates only the views whose bits were set. The constructor clears the view
 * tags and calls invalidateAll, so the first pass writes every view.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import lv.chi.spendo.business.BR;
import app.util.FormatText;

public class AvatarInfoBinding extends AvatarBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AvatarInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 matches indexes 0 to 3 read by the private constructor: root, image, count text
        // and name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AvatarInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange returns false. Index 1 is the image, 3 the name text and 2 the count text.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.firstNameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the everything bit and overlaps each mask in executeBindings (0xc, 0xa,
                // 0x9), so all three views are rewritten.
                mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the three known ids, so a caller can tell whether this layout
        // declares the variable; a value of the wrong type makes the cast throw
        // ClassCastException.
        if (BR.title == variableId) {
            setTitle((String) variable);
            return true;
        }
        if (BR.count == variableId) {
            setCount((Integer) variable);
            return true;
        }
        if (BR.avatar == variableId) {
            setAvatar((FormatText) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    @Override
    public void setAvatar(@Nullable FormatText Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.avatar);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormatText avatar = mAvatar;
        java.lang.String title = mTitle;

        int countViewModelArgsItemsCount = 0;
        java.lang.Integer count = mCount;

        // 0xc is count or everything. Example: setCount(3) sets 0x4, 0x4 & 0xc is non-zero, and
        // the image receives 3; a null count leaves the default 0.
        if ((dirtyFlags & 0xcL) != 0) {

                if (count != null) {
                    countViewModelArgsItemsCount = ViewDataBinding.safeUnbox(count);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.widget.ImageView viewBindingAdapterSetImageResIdAvatarImageCountCount = this.avatarImage;
            ImageViewBindingsKt.setImageResId(viewBindingAdapterSetImageResIdAvatarImageCountCount, countViewModelArgsItemsCount);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is title (0x2) or everything.
            TextViewBindingAdapter.setText(this.firstNameText, title);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 is avatar (0x1) or everything, so the avatar text is written into countText, not
            // into the image.
            TextViewBindingsKt.setTextFrom(this.countText, avatar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: avatar
        0x2L: title
        0x4L: count
        0x8L: everything
    */
}
