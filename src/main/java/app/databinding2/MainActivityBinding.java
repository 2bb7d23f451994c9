/*
 * Inflates or wraps the main activity layout, a CoordinatorLayout root that holds the nav host
 * FragmentContainerView, and checks that the nav host is present. inflate always inflates without
 * attaching, adds the root to the parent itself when attachToParent is set, and ends in bind like
 * any direct caller.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import lv.chi.spendo.business.R;

import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Only the root view is kept, and getRoot is the only accessor.
   */
  private MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true requires a non-null parent, because the root is added to it
    // directly.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The root itself serves as the coordinator, so a root that is not a CoordinatorLayout fails
    // here with a ClassCastException.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
    FragmentContainerView navHostFragment =
        (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.nav_host_fragment);
    // A layout without nav_host_fragment fails at once with an exception that carries the resource
    // name of the missing id.
    if (navHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(R.id.nav_host_fragment);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MainActivityBinding(coordinator, coordinator, navHostFragment);
  }
}
