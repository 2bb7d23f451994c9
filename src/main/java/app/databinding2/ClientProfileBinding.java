/*
 * Holds thirteen view references for a client list row and the bindable SlotClientListItem. A
 * concrete subclass implements setViewModel, and getViewModel returns the stored item.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.slots.SlotClientListItem;
import lv.chi.common.ui.views.AvatarView;

public abstract class ClientProfileBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView durationView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView trailingIcon;

    @Bindable
    protected SlotClientListItem viewModel;

    /**
     * Views arrive by position in the order root, avatar, amount, count, date, duration, footer,
     * name, price, leading icon, trailing icon, status, title, which differs from the field
     * declaration order. amount, count and footer are stored as amountView, countView and
     * footerView. A caller that swaps two TextView arguments still compiles but binds the wrong
     * view.
     */
    protected ClientProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root, AvatarView avatarView, TextView amount, TextView count, TextView dateView, TextView durationView, TextView footer, TextView nameView, TextView priceView, ImageView leadingIcon, ImageView trailingIcon, TextView statusView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.titleView = titleView;
        this.dateView = dateView;
        this.amountView = amount;
        this.statusView = statusView;
        this.priceView = priceView;
        this.durationView = durationView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.footerView = footer;
        this.countView = count;
    }

    public SlotClientListItem getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable SlotClientListItem viewModel);

}
