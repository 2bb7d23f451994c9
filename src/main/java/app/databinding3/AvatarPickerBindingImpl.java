/*
 * Implements the avatar binding with dirty bits: setAvatar stores the item, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the object lock, then updates the ImageView. Bit 0x2 alone applies the rounded corners,
 * while either bit reloads the image from the avatar's URL.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.review.images.ImageItem;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;

public class AvatarPickerBindingImpl extends AvatarPickerBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces that with 0x2 before any
   * binding pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public AvatarPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private AvatarPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[0]
      );
    this.avatarView.setTag(null);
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
  public boolean setVariable(int variableId, Object variable) {
    if (BR.avatar == variableId) {
      setAvatar((ImageItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setAvatar(@Nullable ImageItem Avatar) {
    this.avatar = Avatar;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.avatar);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copied and cleared under the lock, so a setter racing with this pass sets fresh bits for
      // the next pass instead of having them lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String avatarUrl = null;
    ImageItem avatar = this.avatar;
    int cornerRadius = 0;

    // Mask 0x3 means avatar or everything. Example: setAvatar alone leaves 0x1, so this branch
    // reloads the image while the 0x2 corner step below is skipped; a null avatar loads a null
    // URL.
    if ((dirtyFlags & 0x3L) != 0) {
      if (avatar != null) {
        avatarUrl = avatar.getUrl();
      }
    }
      if ((dirtyFlags & 0x2L) != 0) {
          cornerRadius = R.dimen.image_corner_radius;
      }
    if ((dirtyFlags & 0x2L) != 0) {
        ViewBindingsKt.setRoundedCorners(this.avatarView, cornerRadius);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ImageViewBindingsKt.loadImage(this.avatarView, avatarUrl, null, 0, false, false, false, false);
    }
  }
}
