/*
 * Inflates the activity_auth layout and wraps its root, after checking that the layout contains
 * the nav_host_fragment container. Both inflate overloads end in bind, which casts the root to
 * CoordinatorLayout and looks the container up by id. Only the root is kept, for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import lv.chi.spendo.business.R;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorFragmentBinding {
  private final CoordinatorLayout rootView;

  private CoordinatorFragmentBinding(CoordinatorLayout rootView,
      CoordinatorLayout rootView2, FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CoordinatorFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CoordinatorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the view is added below once, and only when
    // asked. The one-argument overload passes a null parent and false, so it never reaches
    // addView.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoordinatorFragmentBinding bind(View rootView) {
    CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

    int id;
    // Returning inside the labeled block skips the error. Breaking out of it falls through to the
    // throw. Example: a layout without nav_host_fragment makes findChildViewById return null, so
    // the message names that id's resource name.
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new CoordinatorFragmentBinding((CoordinatorLayout) rootView, rootView2, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
