package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.LayoutIds;
import app.ViewIds;
import util.ViewFinder;

/**
 * View binding for the title layout; the root must be a FrameLayout that contains
 * ViewIds.titleView.
 */
public final class TitleBinding {
    public final TextView titleView;

    private TitleBinding(FrameLayout rootView,
                         TextView titleView) {
        this.titleView = titleView;
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(LayoutIds.title, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Throws NullPointerException naming the missing id; a wrong view type fails at the cast
     * instead.
     */
    public static TitleBinding bind(View rootView) {
        TextView _titleView = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.titleView);
        if (_titleView == null) {
            String missingId = rootView.getResources().getResourceName(ViewIds.titleView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TitleBinding((FrameLayout) rootView, _titleView);
    }
}
