/*
 * Abstract binding for a slot edit row with an icon and five text views. It stores the values a
 * subclass binds: texts, flags, counts, a label, an ExportData slot and a FormatText client. Every
 * value arrives through the abstract setters, so the subclass decides how and when the views
 * change.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.util.FormatText;
import export.ExportData;

public abstract class SlotEditBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    public final TextView positionView;
    public final TextView labelView;
    protected String titleValue;
    protected String subtitleValue;
    protected Boolean checkedValue;
    protected Boolean selectedValue;
    protected Integer countValue;
    protected Integer positionValue;
    protected String labelValue;
    protected ExportData slotValue;
    protected FormatText clientValue;
    protected Boolean enabledValue;

    /**
     * Arguments are stored by position, not by parameter name: icon becomes titleView, imageView
     * becomes countView, title becomes positionView and imageView3 becomes labelView.
     */
    protected SlotEditBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final ImageView iconImage, final TextView icon, final TextView subtitle, final TextView imageView, final TextView title, final TextView imageView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconImage;
        this.titleView = icon;
        this.subtitleView = subtitle;
        this.countView = imageView;
        this.positionView = title;
        this.labelView = imageView3;
    }

    public abstract void setMaxCount(final Integer MaxCount);

    public abstract void setSubtitle(final String Subtitle);

    public abstract void setTitle(final String Title);

    public abstract void setSelected(final Boolean Selected);

    public abstract void setPosition(final Integer Position);

    public abstract void setLabel(final String Label);

    public abstract void setEnabled(final Boolean Enabled);

    public abstract void setChecked(final Boolean Checked);

    public abstract void setClient(final FormatText Client);

    public abstract void setSlot(final ExportData Slot);
}
