/*
 * Abstract binding for an avatar image: it exposes the ImageView and keeps an ImageItem variable,
 * which getAvatar returns and which a subclass's setAvatar is left to store.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.review.images.ImageItem;

public abstract class AvatarPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  /**
   * Null until a setter writes it; getAvatar returns it as stored.
   */
  @Nullable
  protected ImageItem avatar;

  protected AvatarPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
  }

  public abstract void setAvatar(@Nullable ImageItem avatar);

  @Nullable
  public ImageItem getAvatar() {
    return avatar;
  }
}
