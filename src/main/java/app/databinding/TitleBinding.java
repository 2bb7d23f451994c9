/*
 * Inflates the title layout and passes its root to bind, which finds the required title view below
 * the root and throws with the id's resource name when it is absent; the binding then exposes just
 * that view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import lv.chi.spendo.business.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the title layout; the root must be a FrameLayout that contains
 * R.id.title_view.
 */
public final class TitleBinding {
    public final TextView titleView;

    private TitleBinding(FrameLayout rootView,
                         TextView titleView) {
        this.titleView = titleView;
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the new root rather than parent, so bind always receives
        // the layout root; addView attaches it only on request.
        View rootView = inflater.inflate(R.layout.title, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static TitleBinding bind(View rootView) {
        TextView _titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view);
        if (_titleView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.title_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TitleBinding((FrameLayout) rootView, _titleView);
    }
}
