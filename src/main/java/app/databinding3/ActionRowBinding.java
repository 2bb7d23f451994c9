/*
 * Binds the action_row layout: bind looks up a label and two image buttons under a root view and
 * wraps them, and inflate creates the layout and then calls bind. The first child that cannot be
 * found stops the lookup and raises a NullPointerException naming that view's resource id.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import lv.chi.spendo.business.R;
import androidx.viewbinding.ViewBindings;

public final class ActionRowBinding {
  public final TextView label;

  public final ImageButton firstButton;

  public final ImageButton secondButton;

  private ActionRowBinding(LinearLayout rootView, TextView label, ImageButton firstButton,
      ImageButton secondButton) {
    this.label = label;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public static ActionRowBinding bind(View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.first_button;
      ImageButton firstButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      ImageButton secondButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      return new ActionRowBinding((LinearLayout) rootView, label, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
    // Inflates with attachToParent false and adds the view by hand only when root is true, so
    // parent must be non-null in that case.
    View view = inflater.inflate(R.layout.action_row, parent, false);
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }
}
