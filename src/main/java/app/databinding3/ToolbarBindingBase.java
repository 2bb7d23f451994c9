/*
 * Exposes the title, subtitle and toolbar views of a toolbar layout as final fields set once in
 * the constructor, leaving the binding behaviour to the concrete subclass.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Toolbar toolbar;

    protected ToolbarBindingBase(Object bindingComponent, View root,
        int localFieldCount, View backdrop, View backdropHost, TextView titleText, View shadowView,
        TextView subtitleText, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

}
