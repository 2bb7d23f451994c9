/*
 * Holds the views of a "more" layout as final fields, plus a MoreFragment.MoreActions handler that
 * a subclass stores through setHandler and callers read back through getHandler. A subclass passes
 * the views in through the protected constructor, which ties each view to its field by parameter
 * position. Because the view fields are final, each binding keeps the same views for its whole
 * life, and only the handler can change.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.more.MoreFragment;

public abstract class MoreBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    public final TextView titleText;

    /**
     * The handler is protected so that the subclass's setHandler can store it; it stays null until
     * set.
     */
    protected MoreFragment.MoreActions handler;
    public final TextView descriptionText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView summaryText;
    public final TextView extraText;
    public final TextView badgeText;
    public final TextView counterText;
    public final TextView footerText;
    public final TextView detailText;
    public final TextView hintText;


    /**
     * The parameter order differs from the field order, so a caller must pass the views in exactly
     * this positional order or the fields will point at the wrong views.
     */
    protected MoreBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView titleText, ImageView iconImage, TextView subtitleText, TextView valueText, TextView descriptionText, ConstraintLayout contentLayout, TextView footerText, TextView badgeText, TextView counterText, TextView summaryText, LinearLayout extraLayout,
            TextView detailText, TextView hintText, TextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.badgeText = badgeText;
        this.counterText = counterText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.extraText = extraText;
    }

    public abstract void setHandler(MoreFragment.MoreActions viewModel);

    /**
     * This returns whatever setHandler last stored, which is null before the first call.
     */
    public MoreFragment.MoreActions getHandler() {
        return handler;
    }

}
