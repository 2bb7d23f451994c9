/*
 * Inflates the text layout and hands its root to bind, which looks up the required text view below
 * the root. If the view is absent, bind fails with a message naming the missing id resource;
 * otherwise the binding keeps just that view.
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
 * View binding for the text layout; the root must be a FrameLayout that contains R.id.text_view.
 */
public final class TextBinding {
    public final TextView textView;

    private TextBinding(FrameLayout rootView,
                         TextView textView) {
        this.textView = textView;
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.text, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static TextBinding bind(View rootView) {
        // The lookup searches the root's children and their descendants, not the root itself; a
        // missing view becomes a NullPointerException carrying the resource name, rather than a
        // null dereference later.
        TextView _textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view);
        if (_textView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.text_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TextBinding((FrameLayout) rootView, _textView);
    }
}
