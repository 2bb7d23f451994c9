/*
 * Drives a spot-count picker from a SpotCountState view model: its args observable fills the
 * client avatar, contact, name and registered-user icon, and its items observable fills the price
 * text. setViewModel marks 0x4; changes inside either observable arrive through onFieldChange and
 * mark 0x1 or 0x2. executeBindings snapshots and clears the bits, re-registers listeners on
 * whichever observables the current view model returns, reads their values and writes only the
 * affected views. Slot 0 is args and slot 1 is items in both updateRegistration and onFieldChange,
 * and the two must stay in step.
 */
package app.databinding3;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.AvatarBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import androidx.appcompat.content.res.AppCompatResources;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;
import lv.chi.common.ui.selectors.SelectSpotCountFragment;
import lv.chi.common.ui.views.AvatarView;
import lv.chi.common.ui.views.SpendoPersonCounterView;
import app.util.FormatText;

public class SelectSpotCountBinding extends PersonCounterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expressions get indexes 7 to 10, after the bound ones
        // at 0 to 6; the 11 below is the highest index plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.counter_label, 7);
        sViewsWithIds.put(R.id.person_counter, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
        sViewsWithIds.put(R.id.confirm_button, 10);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public SelectSpotCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SelectSpotCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves the two listener slots used by updateRegistration(0, ...)
        // and updateRegistration(1, ...).
        super(bindingComponent, root, 2
            , (AvatarView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (ImageView) bindings[2]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (SpendoPersonCounterView) bindings[8]
            , (View) bindings[5]
            , (TextView) bindings[7]
            );
        this.avatar.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.iconView.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both 0xd and 0xe, so the first pass reads args and items and
                // writes every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked casts hold because slot 0 is only registered with getArgs() and
                // slot 1 only with getItems().
                return onChangeViewModelArgs((ObservableField<SelectSpotCountFragment.SelectSpotCountArgs>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((ObservableField<FormatText>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelArgs(ObservableField<SelectSpotCountFragment.SelectSpotCountArgs> ViewModelArgs, int fieldId) {
        // Only a whole-value change (BR._all) counts; returning true makes the base class schedule
        // a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableField<FormatText> ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // A value that is not a SpotCountState makes this cast throw ClassCastException; any
            // other id returns false.
            setViewModel((SelectSpotCountFragment.SpotCountState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SelectSpotCountFragment.SpotCountState ViewModel) {
        // 0x4 lies in both 0xd and 0xe, so both observables are fetched again and re-registered
        // against the new instance.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelArgsAvatar = null;
        Drawable viewModelArgsRegisteredUserIcon = null;
        FormatText viewModelItemsGet = null;
        java.lang.String viewModelArgsName = null;
        java.lang.String viewModelArgsFirstName = null;
        java.lang.String viewModelArgsLastName = null;
        int viewModelArgsContactVisibility = 0;
        SelectSpotCountFragment.SelectSpotCountArgs viewModelArgsGet = null;
        Boolean viewModelArgsRegisteredUser = null;
        boolean viewModelArgsRegisteredUserFlag = false;
        boolean viewModelArgsShowClient = false;
        java.lang.String viewModelArgsContact = null;
        SelectSpotCountFragment.SpotCountState viewModel = this.viewModel;

        // 0xf covers every input bit; when none is set, all locals keep their defaults and no view
        // block runs.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<SelectSpotCountFragment.SelectSpotCountArgs> viewModelArgs = null;
                if  (viewModel != null) {
                    viewModelArgs = viewModel.getArgs();
                }
                // Registering a null field too releases the listener on the previous args field,
                // so a replaced view model stops triggering rebinds.
                updateRegistration(0, viewModelArgs);
                if  (viewModelArgs != null) {
                    viewModelArgsGet = viewModelArgs.get();
                }
                if  (viewModelArgsGet != null) {
                    viewModelArgsAvatar = viewModelArgsGet.getAvatar();
                    viewModelArgsFirstName = viewModelArgsGet.getFirstName();
                    viewModelArgsShowClient = viewModelArgsGet.getShowClient();
                    viewModelArgsName = viewModelArgsGet.getName();
                    viewModelArgsContact = viewModelArgsGet.getContact();
                    viewModelArgsRegisteredUser = viewModelArgsGet.isDrarotorUser();
                    viewModelArgsLastName = viewModelArgsGet.getLastName();
                }
                // safeUnbox turns a null from isDrarotorUser, or a missing args value, into false.
                viewModelArgsRegisteredUserFlag = ViewDataBinding.safeUnbox(viewModelArgsRegisteredUser);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelArgsContact != null) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelArgsRegisteredUserFlag) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // the contact line is hidden when there is no contact
                viewModelArgsContactVisibility = ((viewModelArgsContact != null) ? (View.VISIBLE) : (View.GONE));
                // The drawable is resolved with the icon view's context, picking the filled icon
                // when the flag is true; with no args the flag is false and the plain icon is
                // used.
                viewModelArgsRegisteredUserIcon = AppCompatResources.getDrawable(this.iconView.getContext(),
                        viewModelArgsRegisteredUserFlag ? R.drawable.icon_user_filled : R.drawable.icon_user);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<FormatText> viewModelItems = null;
                if  (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                }
                updateRegistration(1, viewModelItems);
                if  (viewModelItems != null) {
                    viewModelItemsGet = viewModelItems.get();
                }
            }
        }
        // All args-driven views update together under 0xd (args, view model or everything).
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingsKt.setVisible(this.avatar, viewModelArgsShowClient);
            AvatarBindingsKt.bindAvatar(this.avatar, viewModelArgsAvatar, viewModelArgsFirstName, viewModelArgsLastName);
            // titleText gets two visibility writes, from showClient and then from the contact, so
            // the contact rule is applied last; e.g. showClient true with a null contact still
            // ends GONE.
            ViewBindingsKt.setVisible(this.titleText, viewModelArgsShowClient);
            TextViewBindingAdapter.setText(this.titleText, viewModelArgsContact);
            this.titleText.setVisibility(viewModelArgsContactVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelArgsName);
            ViewBindingsKt.setVisible(this.subtitleText, viewModelArgsShowClient);
            ViewBindingsKt.setVisible(this.iconView, viewModelArgsShowClient);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelArgsRegisteredUserIcon);
            ViewBindingsKt.setVisible(this.divider, viewModelArgsShowClient);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xe is items, view model or everything; a null view model or items field passes null
            // to setTextFrom.
            TextViewBindingsKt.setTextFrom(this.priceText, viewModelItemsGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.getArgs()
        0x2L: viewModel.getItems()
        0x4L: viewModel
        0x8L: everything
    */
}
