/*
 * Inflates the padded frame layout and finds its required content child, which callers fill.
 * inflate inflates without attaching, adds the view to parent itself only when asked, then
 * delegates to bind, so both entry points share the same lookup and failure.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lv.chi.spendo.business.R;
import androidx.viewbinding.ViewBindings;

public final class FrameBinding {
    public final View contentView;

    private FrameBinding(FrameLayout rootView,
                         View contentView) {
        this.contentView = contentView;
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent, which is the view
        // bind must receive.
        View rootView = inflater.inflate(R.layout.view_padded_frame, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * The root must be a FrameLayout that holds a child with R.id.content; otherwise this
     * throws.
     */
    public static FrameBinding bind(View rootView) {
        View _contentView = ViewBindings.findChildViewById(rootView, R.id.content);
        if (_contentView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FrameBinding((FrameLayout) rootView, _contentView);
    }
}
