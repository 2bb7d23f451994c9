/*
 * Abstract binding base holding two RecyclerViews, durationHours and durationMinutes, as public
 * final fields after passing the root and the observed-field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DurationBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView durationHours;

    @NonNull
    public final RecyclerView durationMinutes;

    protected DurationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView durationHours, RecyclerView durationMinutes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationHours = durationHours;
        this.durationMinutes = durationMinutes;
    }
}
