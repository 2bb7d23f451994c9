/*
 * Abstract data-binding base for a person counter row. It exposes an avatar, title, subtitle and
 * price texts, an icon, minus and plus buttons, a counter view and a divider. It also holds a
 * SpotCountState view model for subclasses to bind, which callers set through the abstract
 * setViewModel and read back with getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lv.chi.common.ui.selectors.SelectSpotCountFragment;
import lv.chi.common.ui.views.AvatarView;
import lv.chi.common.ui.views.SpendoPersonCounterView;

public abstract class PersonCounterBinding extends ViewDataBinding {

    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final Button minusButton;
    @NonNull
    public final Button plusButton;
    @NonNull
    public final SpendoPersonCounterView counterView;
    @NonNull
    public final View divider;
    /**
     * Holds null until a value is assigned; getViewModel returns it unchanged, so callers must
     * handle null.
     */
    protected SelectSpotCountFragment.SpotCountState viewModel;

    protected PersonCounterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarView avatar
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        , ImageView iconView
        , Button minusButton
        , Button plusButton
        , SpendoPersonCounterView counterView
        , View divider
        , TextView infoText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.iconView = iconView;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.counterView = counterView;
        this.divider = divider;
    }
    public abstract void setViewModel(@Nullable SelectSpotCountFragment.SpotCountState ViewModel);

    public SelectSpotCountFragment.SpotCountState getViewModel() {
        return viewModel;
    }

}
