/*
 * Looks up four AvatarView children and a label TextView inside an item_avatars layout and keeps
 * them as final fields, with no observable state or rebinding. inflate builds the view tree and
 * hands it to bind, which checks each id in turn and fails with a message naming the first view it
 * cannot find.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lv.chi.spendo.business.R;
import lv.chi.common.ui.views.AvatarView;

public final class ItemAvatarsBinding {
  @NonNull
  public final AvatarView avatarFirst;

  @NonNull
  public final AvatarView avatarSecond;

  @NonNull
  public final AvatarView avatarThird;

  @NonNull
  public final AvatarView avatarFourth;

  @NonNull
  public final TextView label;

  private ItemAvatarsBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarFirst,
      @NonNull AvatarView avatarSecond, @NonNull AvatarView avatarThird,
      @NonNull AvatarView avatarFourth, @NonNull TextView label) {
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.avatarFourth = avatarFourth;
    this.label = label;
  }

  @NonNull
  public static ItemAvatarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so attachToParent true needs a
    // non-null parent or addView is called on null.
    View root = inflater.inflate(R.layout.item_avatars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarsBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out of this labeled block with id still holding the id just searched, so
    // the thrown message names that view; e.g. if avatar_third is absent, the message carries its
    // resource name.
    missingId: {
      id = R.id.avatar_first;
      AvatarView avatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirst == null) {
        break missingId;
      }

      id = R.id.avatar_second;
      AvatarView avatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (avatarSecond == null) {
        break missingId;
      }

      id = R.id.avatar_third;
      AvatarView avatarThird = ViewBindings.findChildViewById(rootView, id);
      if (avatarThird == null) {
        break missingId;
      }

      id = R.id.avatar_fourth;
      AvatarView avatarFourth = ViewBindings.findChildViewById(rootView, id);
      if (avatarFourth == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even when
      // every child is found.
      return new ItemAvatarsBinding((ConstraintLayout) rootView, avatarFirst, avatarSecond,
          avatarThird, avatarFourth, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
  }
}
