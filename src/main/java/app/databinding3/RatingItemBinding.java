/*
 * Plain view binding, without data-binding machinery, for a rating row. inflate creates the layout
 * and bind looks up the rating bar and label under a LinearLayout root, failing at once when a
 * child is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import lv.chi.spendo.business.R;
import androidx.viewbinding.ViewBindings;

public final class RatingItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialRatingBar ratingBar;

    @NonNull
    public final TextView label;

    private RatingItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialRatingBar ratingBar,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.label = label;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand below, so bind always receives the
        // inflated root rather than the parent. Passing attachToParent as true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return with id still holding the id
        // just searched. For example, a missing label leaves id as R.id.rating_label, which the
        // message then names.
        missingId: {
            id = R.id.rating_bar;
            MaterialRatingBar ratingBar = (MaterialRatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = R.id.rating_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RatingItemBinding((LinearLayout) rootView, ratingBar, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
