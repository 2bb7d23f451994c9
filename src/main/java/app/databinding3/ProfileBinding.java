/*
 * Abstract binding for a review card that exposes eleven views of the card and holds three
 * variables: a ReviewViewData user and two Boolean flags, verified and favorite. The setters are
 * abstract and ProfileBindingImpl implements them; only user has a getter, which returns the
 * stored field as is.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.review.ReviewViewData;
import lv.chi.common.ui.views.AvatarView;
import lv.chi.common.ui.views.ExpandableTextView;
import lv.chi.common.ui.views.RatingView;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ExpandableTextView bioView;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final RecyclerView galleryView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView locationView;

  /**
   * Drives every view except locationView, which depends only on verified and favorite; may be
   * null.
   */
  @Nullable
  protected ReviewViewData user;

  /**
   * Boxed, so null is possible; ProfileBindingImpl treats null as false.
   */
  @Nullable
  protected Boolean verified;

  @Nullable
  protected Boolean favorite;

  /**
   * Each parameter is stored in the field of the same name; the parameter order matches the slot
   * indices ProfileBindingImpl passes in.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView nameView, @NonNull ExpandableTextView bioView,
      @NonNull RecyclerView galleryView, @NonNull TextView locationView,
      @NonNull RatingView ratingView, @NonNull ConstraintLayout cardLayout,
      @NonNull LinearLayout detailsLayout, @NonNull AvatarView avatarView,
      @NonNull ImageView photoView, @NonNull TextView titleView, @NonNull ImageView badgeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.bioView = bioView;
    this.galleryView = galleryView;
    this.locationView = locationView;
    this.ratingView = ratingView;
    this.cardLayout = cardLayout;
    this.detailsLayout = detailsLayout;
    this.avatarView = avatarView;
    this.photoView = photoView;
    this.titleView = titleView;
    this.badgeView = badgeView;
  }

  public abstract void setUser(@Nullable ReviewViewData user);

  @Nullable
  public ReviewViewData getUser() {
    return user;
  }

  public abstract void setVerified(@Nullable Boolean verified);

  public abstract void setFavorite(@Nullable Boolean favorite);
}
