/*
 * Declares four bindable inputs for a details row: title, subtitle and detail strings plus a
 * formatted appointment. It has abstract setters for the concrete binding to implement and exposes
 * the icon and body views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.util.FormatText;

public abstract class DetailsBinding extends ViewDataBinding {
    @Bindable
    protected String titleText;

    @Bindable
    protected String subtitleText;

    @Bindable
    protected String detailText;

    @Bindable
    protected FormatText appointment;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView bodyView;

    /**
     * Of the five views passed in, only iconView and body are kept as fields. The others are
     * accepted in the positional order the concrete binding supplies.
     */
    protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, ImageView subtitleView, Guideline guideline, ImageView iconView, TextView body) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.bodyView = body;

    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setDetail(@Nullable String detail);

    public abstract void setAppointment(@Nullable FormatText appointment);

}
