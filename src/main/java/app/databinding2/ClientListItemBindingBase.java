/*
 * Abstract data-binding holder for a list row. It keeps the avatar, name, subtitle and image views
 * passed in by a subclass, and declares setters for an item and a selected flag that the subclass
 * implements; getItem reads back the protected mItem field.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lv.chi.common.ui.views.AvatarView;
import lv.chi.spendo.business.ui.clients.list.ClientListItem;

public abstract class ClientListItemBindingBase extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView image;

  /**
   * Null until a subclass assigns it; getItem returns it exactly as stored.
   */
  protected ClientListItem mItem;

  protected Boolean mSelected;

  protected ClientListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, TextView name, TextView subtitle, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
    this.subtitle = subtitle;
    this.image = image;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setItem(@Nullable ClientListItem item);

  @Nullable
  public ClientListItem getItem() {
    return mItem;
  }
}
