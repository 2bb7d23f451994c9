/*
 * Implements the image-or-title tile: each setter stores its variable, sets one dirty bit and
 * requests a rebind, and executeBindings updates only the views whose inputs changed. Whether
 * imageUrl is null decides the layout: with a URL the image is visible and the title and
 * background are INVISIBLE, without one the reverse, and the image loader is still called with the
 * placeholder drawable. Title text, text color and background tint are each applied on their own.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindingsKt;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;

public class MediaTextBindingImpl extends MediaTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Bits: 0x1 imageUrl, 0x2 textColor, 0x4 title, 0x8 tintColor, 0x10 everything; the -1 start
   * value lasts only until the constructor's invalidateAll.
   */
  private long dirtyFlags = -1L;

  public MediaTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MediaTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root FrameLayout, 1 the image, 2 the background and 3 the title, matching the
    // 4 slots asked of mapBindings.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (View) bindings[2]);
    this.imageView.setTag(null);
    this.titleView.setTag(null);
    this.backgroundView.setTag(null);
    rootLayout = (FrameLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets only 0x10; every mask in executeBindings (0x11, 0x12, 0x14, 0x18) includes it, so the
   * next pass reapplies all views.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.imageUrl == variableId) {
      setImageUrl((String) variable);
      return true;
    }
    if (BR.textColor == variableId) {
      setTextColor((Integer) variable);
      return true;
    }
    if (BR.title == variableId) {
      setTitle((String) variable);
      return true;
    }
    if (BR.tintColor == variableId) {
      setTintColor((Integer) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setImageUrl(@Nullable String imageUrl) {
    this.imageUrl = imageUrl;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.imageUrl);
    super.requestRebind();
  }

  @Override
  public void setTextColor(@Nullable Integer textColor) {
    this.textColor = textColor;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.textColor);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setTintColor(@Nullable Integer tintColor) {
    this.tintColor = tintColor;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.tintColor);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String imageUrl = this.imageUrl;
    Integer textColor = this.textColor;
    String title = this.title;
    Integer tintColor = this.tintColor;

    int placeholder = 0;
    int imageViewVisibility = 0;
    int textVisibility = 0;
    // 0x11 means imageUrl or everything. Example: setImageUrl(null) leaves 0x1, so hasImage is
    // false, the image becomes INVISIBLE and the title and background VISIBLE.
    if ((dirtyFlags & 0x11L) != 0) {
      placeholder = R.drawable.placeholder;
      boolean hasImage = imageUrl != null;
      if (hasImage) {
        dirtyFlags |= 0x40L | 0x100L;
      }
      else {
        dirtyFlags |= 0x20L | 0x80L;
      }
      // the image and the title/background replace each other, keeping their space
      imageViewVisibility = hasImage ? View.VISIBLE : View.INVISIBLE;
      textVisibility = hasImage ? View.INVISIBLE : View.VISIBLE;
    }
    int titleViewTextColor = 0;
    if ((dirtyFlags & 0x12L) != 0) {
      // safeUnbox turns a null color into 0, so a cleared textColor sets color int 0, which is
      // fully transparent, on the title.
      titleViewTextColor = ViewDataBinding.safeUnbox(textColor);
    }

    if ((dirtyFlags & 0x11L) != 0) {
      this.imageView.setVisibility(imageViewVisibility);
      ImageViewBindingsKt.loadImage(this.imageView, imageUrl, null, placeholder, true, false, false, false);
      this.titleView.setVisibility(textVisibility);
      this.backgroundView.setVisibility(textVisibility);
    }
    // Example: setTitle alone leaves 0x4, which matches only this 0x14 mask, so just the text is
    // set and the image is not reloaded.
    if ((dirtyFlags & 0x14L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.titleView.setTextColor(titleViewTextColor);
    }
    // setBackgroundTintList exists from API 21, so on older builds the tint step is skipped.
    if ((dirtyFlags & 0x18L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
      this.backgroundView.setBackgroundTintList(Converters.convertColorToColorStateList(tintColor));
    }
  }
}
