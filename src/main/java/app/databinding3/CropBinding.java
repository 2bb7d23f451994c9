/*
 * Abstract binding for a crop screen that exposes a crop button, a loading button and the crop
 * view, and declares a CropActivity.LoadingState variable whose setter is left to a subclass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;

import lv.chi.common.ui.images.CropActivity;
import lv.chi.common.ui.views.LoadingButtonView;

public abstract class CropBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton cropButton;

  @NonNull
  public final LoadingButtonView loadingButton;

  @NonNull
  public final CropImageView cropView;

  /**
   * Stored state for setOptions; it stays null until an implementation writes it, and this class
   * offers no getter.
   */
  @Nullable
  protected CropActivity.LoadingState options;

  protected CropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull MaterialButton cropButton, @NonNull LoadingButtonView loadingButton,
      @NonNull CropImageView cropView, @NonNull View rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropButton = cropButton;
    this.loadingButton = loadingButton;
    this.cropView = cropView;
  }

  public abstract void setOptions(@Nullable CropActivity.LoadingState options);
}
