/*
 * Implements the review card: the setters for verified, user and favorite set dirty bits 0x1, 0x2
 * and 0x4 and request a rebind, and invalidateAll sets 0x8. executeBindings first reads the user's
 * fields and derives the visibilities, which view gets the image URL (avatar or photo) and the
 * card background, then applies them in one block. The location view depends only on the two
 * flags, and the photo's rounded corners are applied only on a full invalidation.
 */
package app.databinding3;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.review.ReviewViewData;
import app.review.model.ReviewStatus;
import lv.chi.common.ui.gallery.GalleryImage;
import lv.chi.common.ui.views.AvatarView;
import lv.chi.common.ui.views.ExpandableTextView;
import lv.chi.common.ui.views.RatingView;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.AvatarBindingsKt;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.RatingBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;

public class ProfileBindingImpl extends ProfileBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;

  public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the card root, and slots 1 to 10 are the badge, photo, avatar, rating, name,
    // title, details layout, bio, location and gallery, per the casts here.
    super(bindingComponent, root, 0, (TextView) bindings[5], (ExpandableTextView) bindings[8], (RecyclerView) bindings[10], (TextView) bindings[9], (RatingView) bindings[4], (ConstraintLayout) bindings[0], (LinearLayout) bindings[7], (AvatarView) bindings[3], (ImageView) bindings[2], (TextView) bindings[6], (ImageView) bindings[1]);
    this.nameView.setTag(null);
    this.bioView.setTag(null);
    this.galleryView.setTag(null);
    this.locationView.setTag(null);
    this.ratingView.setTag(null);
    this.cardLayout.setTag(null);
    this.detailsLayout.setTag(null);
    this.avatarView.setTag(null);
    this.photoView.setTag(null);
    this.titleView.setTag(null);
    this.badgeView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only 0x8, which the 0x8, 0xa and 0xd masks all include, so the next pass refreshes
      // the whole card.
      dirtyFlags = 0x8L;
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
    if (BR.verified == variableId) {
      setVerified((Boolean) variable);
      return true;
    }
    if (BR.user == variableId) {
      setUser((ReviewViewData) variable);
      return true;
    }
    if (BR.favorite == variableId) {
      setFavorite((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVerified(@Nullable Boolean verified) {
    this.verified = verified;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.verified);
    super.requestRebind();
  }

  @Override
  public void setUser(@Nullable ReviewViewData user) {
    this.user = user;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  public void setFavorite(@Nullable Boolean favorite) {
    this.favorite = favorite;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.favorite);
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
      // Taken and cleared under the lock; bits set by setters during this pass wait for the next
      // one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean verified = this.verified;
    ReviewViewData user = this.user;
    Boolean favorite = this.favorite;

    boolean verifiedSafeUnbox = false;
    boolean favoriteSafeUnbox = false;
    // 0xd means verified, favorite or everything. safeUnbox maps a null Boolean to false, so unset
    // flags read as false.
    if ((dirtyFlags & 0xdL) != 0) {
      verifiedSafeUnbox = ViewDataBinding.safeUnbox(verified);
      favoriteSafeUnbox = ViewDataBinding.safeUnbox(favorite);
    }

    List<GalleryImage> userImages = null;
    String userText = null;
    String userDate = null;
    String userTitle = null;
    float userRating = 0f;
    String userFirstName = null;
    boolean userIsClient = false;
    ReviewStatus userStatus = null;
    String userLastName = null;
    boolean photoVisible = false;
    boolean userStatusRejected = false;
    int galleryVisibility = 0;
    int detailsVisibility = 0;
    int badgeVisibility = 0;
    // 0xa means user or everything. With a null user every local keeps its default (not a client,
    // no images, no text, no status), so the photo is shown with a null URL, the gallery stays
    // VISIBLE because a null list is not counted as empty, details are GONE and the badge is GONE.
    if ((dirtyFlags & 0xaL) != 0) {
      if (user != null) {
        userImages = user.getImages();
        userText = user.getText();
        userDate = user.getDate();
        userTitle = user.getTitle();
        userRating = user.getRating();
        userFirstName = user.getFirstName();
        userIsClient = user.isClient();
        userStatus = user.getStatus();
        userLastName = user.getLastName();
      }
      // These bits feed later steps: inside this branch either 0x80 or 0x100 is always set, which
      // lets the 0x180 check fetch the image URL, and 0x4000 or 0x8000 picks which card background
      // resource is loaded.
      if (userIsClient) {
        dirtyFlags |= 0x80L | 0x200L;
      }
      else {
        dirtyFlags |= 0x40L | 0x100L;
      }
      boolean userImagesEmpty = false;
      if (userImages != null) {
        userImagesEmpty = userImages.isEmpty();
      }
      dirtyFlags |= userImagesEmpty ? 0x2000L : 0x1000L;
      boolean userTextEmpty = TextUtils.isEmpty(userText);
      photoVisible = !userIsClient;
      userStatusRejected = userStatus == ReviewStatus.Rejected;
      dirtyFlags |= userTextEmpty ? 0x20L : 0x10L;
      // Example: a rejected status sets 0x8000, so only negativeBackground gets a resource and the
      // badge becomes VISIBLE; any other status, null included, sets 0x4000 and the positive
      // background.
      if (userStatusRejected) {
        dirtyFlags |= 0x800L | 0x8000L;
      }
      else {
        dirtyFlags |= 0x400L | 0x4000L;
      }
      galleryVisibility = userImagesEmpty ? View.GONE : View.VISIBLE;
      detailsVisibility = userTextEmpty ? View.GONE : View.VISIBLE;
      badgeVisibility = userStatusRejected ? View.VISIBLE : View.GONE;
    }

    int cornerRadius = 0;
    if ((dirtyFlags & 0x8L) != 0) {
      cornerRadius = R.dimen.image_corner_radius;
    }
    String userImageUrl = null;
    // Because the user branch always sets 0x80 or 0x100, this runs whenever that branch ran and
    // user is non-null.
    if ((dirtyFlags & 0x180L) != 0 && user != null) {
      userImageUrl = user.getImageUrl();
    }
    int positiveBackground = 0;
    if ((dirtyFlags & 0x4000L) != 0) {
      positiveBackground = R.drawable.review_positive_image_background;
    }
    int negativeBackground = 0;
    if ((dirtyFlags & 0x8000L) != 0) {
      negativeBackground = R.drawable.review_negative_image_background;
    }
    // clients are shown with the avatar, everyone else with the photo
    String avatarUrl = null;
    String photoUrl = null;
    int cardBackground = 0;
    if ((dirtyFlags & 0xaL) != 0) {
      // The view that setVisible hides below receives a null URL, so only the visible one loads an
      // image.
      avatarUrl = userIsClient ? userImageUrl : null;
      if (!userIsClient) {
        photoUrl = userImageUrl;
      }
      cardBackground = userStatusRejected ? negativeBackground : positiveBackground;
    }

    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.nameView, userDate);
      TextViewBindingAdapter.setText(this.bioView, userText);
      this.galleryView.setVisibility(galleryVisibility);
      RatingBindingsKt.setRatingValue(this.ratingView, userRating);
      ViewBindingsKt.setBackgroundRes(this.cardLayout, cardBackground);
      this.detailsLayout.setVisibility(detailsVisibility);
      ViewBindingsKt.setVisible(this.avatarView, userIsClient);
      // bindAvatar gets the first and last name as well as the URL, which is null for non-clients.
      AvatarBindingsKt.bindAvatar(this.avatarView, avatarUrl, userFirstName, userLastName);
      ViewBindingsKt.setVisible(this.photoView, photoVisible);
      ImageViewBindingsKt.loadImage(this.photoView, photoUrl, null, 0, false, true, false, false);
      TextViewBindingAdapter.setText(this.titleView, userTitle);
      this.badgeView.setVisibility(badgeVisibility);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // Runs when either flag changes or on a full invalidation, independent of user.
      TextViewBindingsKt.setVisibilityState(this.locationView, favoriteSafeUnbox, verifiedSafeUnbox);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Applied only on a full invalidation (0x8); user or flag changes do not reapply it.
      ViewBindingsKt.setRoundedCorners(this.photoView, cornerRadius);
    }
  }
}
