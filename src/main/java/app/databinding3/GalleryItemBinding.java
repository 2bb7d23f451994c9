/*
 * Abstract binding for a gallery cell that exposes its ImageView and declares setImage for a
 * GalleryImage; this class stores no image itself, leaving that to an implementation.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lv.chi.common.ui.gallery.GalleryImage;

public abstract class GalleryItemBinding extends ViewDataBinding {
  public final ImageView imageView;

  protected GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setImage(@Nullable GalleryImage image);
}
