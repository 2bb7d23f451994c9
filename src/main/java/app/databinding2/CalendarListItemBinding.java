/*
 * Abstract base binding for one calendar list row. It exposes the avatar image view and the
 * current item. Subclasses implement setItem to store the item in mItem and schedule a rebind, and
 * getItem returns that field, which may be null.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem;

public abstract class CalendarListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  protected CalendarListItem mItem;

  protected CalendarListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }

  public abstract void setItem(@Nullable CalendarListItem item);

  @Nullable
  public CalendarListItem getItem() {
    return mItem;
  }
}
