/*
 * Abstract binding for a tile that shows either an image or a title over a tinted background. It
 * exposes the three views and holds four variables (image URL, text color, title, tint color),
 * each with a getter reading its protected field and an abstract setter that MediaTextBindingImpl
 * fills in.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MediaTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView titleView;

  @Nullable
  protected String imageUrl;

  /**
   * Boxed so null can be stored; the implementation unboxes a null text color to 0.
   */
  @Nullable
  protected Integer textColor;

  @Nullable
  protected String title;

  @Nullable
  protected Integer tintColor;

  protected MediaTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull View backgroundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.backgroundView = backgroundView;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  public String getImageUrl() {
    return imageUrl;
  }

  public abstract void setTextColor(@Nullable Integer textColor);

  public Integer getTextColor() {
    return textColor;
  }

  public abstract void setTitle(@Nullable String title);

  public String getTitle() {
    return title;
  }

  public abstract void setTintColor(@Nullable Integer tintColor);

  public Integer getTintColor() {
    return tintColor;
  }
}
