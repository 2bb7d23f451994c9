/*
 * Binds a ServiceListItem to a card row: its duration label, price label and title go into three
 * text views, and its stroke color sets the ripple of the outer FrameLayout. setViewModel flags
 * 0x1 and the constructor's invalidateAll flags 0x2. executeBindings reapplies the texts and the
 * ripple for either flag, but rounds the corners only on 0x2.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import app.services.ServiceListItem;
import app.ui.bindings.RippleBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.util.FormatText;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CardIndicatorBinding extends DetailsRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.indicator, 5);
    }

    // views
    @NonNull
    private final FrameLayout container;
    /**
     * 0x1 means a new view model was set and 0x2 a full rebind; -1 marks everything dirty until
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CardIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the container, 1–3 are the three text views, and 4 and 5 are the card
        // and indicator found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CardIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero observables are registered, so onFieldChange never has work to do, and changes
        // inside a ServiceListItem appear only after setViewModel is called again.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelPriceLabel = null;
        int viewModelStrokeColor = 0;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ServiceListItem viewModel = mViewModel;
        FormatText viewModelDurationLabel = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With a null view model the locals keep null and 0, so the steps below clear all three
        // texts and set the ripple color to 0.
        if ((dirtyFlags & 0x3L) != 0 && viewModelJavaLangObjectNull) {


            viewModelDurationLabel = viewModel.getDurationLabel();
            viewModelPriceLabel = viewModel.getPriceLabel();
            viewModelStrokeColor = viewModel.getStrokeColor();
            viewModelSubtitle = viewModel.getTitle();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The corner radius does not depend on the view model, so it is applied only on a full
            // rebind.
            ViewBindingsKt.setRoundedCorners(this.container, R.dimen.card_corner_radius);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            RippleBindingsKt.setRippleColor(this.container, viewModelStrokeColor);
            // The values map by getter: titleText shows the duration label, valueText the price
            // label, and subtitleText the item's getTitle().
            TextViewBindingsKt.setTextFrom(this.titleText, viewModelDurationLabel);
            TextViewBindingAdapter.setText(this.valueText, viewModelPriceLabel);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((ServiceListItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ServiceListItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // generated property id of the viewModel variable
        notifyPropertyChanged(30);
        // The rebind is requested even when the same item is set again, so every call reapplies
        // all four values.
        super.requestRebind();
    }
}
