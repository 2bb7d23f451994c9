/*
 * Abstract data-binding holder for the avatar screen, giving callers the bound views as public
 * final fields and the current AvatarFragment.AvatarState through getAvatarFragment. The concrete
 * subclass looks up the views and passes them to the constructor. It stores the state in
 * avatarState through setAvatarFragment, and getAvatarFragment reads the same field back.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lv.chi.auth.ui.avatar.AvatarFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public abstract class AvatarBinding extends ViewDataBinding {
  public final View avatarBack;

  public final MaterialButton continueButton;

  public final FloatingActionButton fab;

  public final LoadingButtonView progressButton;

  public final ImageView avatarImage;

  public final MaterialButton cancelButton;

  public final TextView nameText;

  /**
   * Holds the state most recently passed to setAvatarFragment; it is null until the first call,
   * and the subclass reads it on each binding pass.
   */
  protected AvatarFragment.AvatarState avatarState;

  protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton continueButton, FloatingActionButton fab,
      LoadingButtonView progressButton, ImageView avatarImage, MaterialButton cancelButton,
      TextView loaderText, TextView nameText, View size, View avatarBack) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass may register;
    // the implementation passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarBack = avatarBack;
    this.continueButton = continueButton;
    this.fab = fab;
    this.progressButton = progressButton;
    this.avatarImage = avatarImage;
    this.cancelButton = cancelButton;
    this.nameText = nameText;
  }

  /**
   * The implementation stores the state, marks every state-driven binding dirty and requests a
   * rebind.
   */
  public abstract void setAvatarFragment(AvatarFragment.AvatarState avatarFragment);

  public AvatarFragment.AvatarState getAvatarFragment() {
    return avatarState;
  }
}
