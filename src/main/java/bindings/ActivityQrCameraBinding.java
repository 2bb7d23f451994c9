/*
 * Holds typed references to the QR camera layout's root and preview views, so callers avoid
 * repeated lookups. Both inflate paths end in bind, which finds the preview in the inflated tree
 * and fails at once if the layout lacks it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lv.chi.spendo.business.R;

/**
 * View binding for the QR camera screen: the root and the camera preview inside it.
 */
public final class ActivityQrCameraBinding implements ViewBinding {
  private final View rootView;

  public final PreviewView previewView;

  private ActivityQrCameraBinding(View rootView, PreviewView previewView) {
    this.rootView = rootView;
    this.previewView = previewView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityQrCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityQrCameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so the returned root is the
    // layout's own root even when attached. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_qr_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQrCameraBinding bind(View rootView) {
    int id = R.id.preview_view;
    // Searches the root's descendants for the id. When the view is absent, the exception names the
    // resource, which points to the layout that lacks it.
    PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
    if (previewView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityQrCameraBinding(rootView, previewView);
  }
}
