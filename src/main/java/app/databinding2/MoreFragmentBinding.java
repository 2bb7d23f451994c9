/*
 * Binds the More screen's header to a MoreFragment.MoreActions handler. Six observables from the
 * handler drive the user name, the avatar image, a dot indicator, an end drawable shown when there
 * are multiple companies, and the visibility of the description and value texts with their
 * separators. Each observable owns one dirty bit and one local field id; the handler itself owns
 * bit 0x40 and invalidateAll owns bit 0x80. executeBindings takes the bits, re-reads only the
 * observables whose mask matches, and updates only the views tied to them. With no handler set,
 * every text is null, every flag false and every drawable null.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import androidx.appcompat.content.res.AppCompatResources;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.more.MoreFragment;

public class MoreFragmentBinding extends MoreBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 16 are found by id. Slots 0 to 7 hold the root, the content row, the icon, the
     * title, description and value texts, and the two separators, seventeen slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.profile, 8);
        sViewsWithIds.put(R.id.invite_friends, 9);
        sViewsWithIds.put(R.id.company_information, 10);
        sViewsWithIds.put(R.id.reviews_and_ratings, 11);
        sViewsWithIds.put(R.id.settings, 12);
        sViewsWithIds.put(R.id.help, 13);
        sViewsWithIds.put(R.id.language, 14);
        sViewsWithIds.put(R.id.terms, 15);
        sViewsWithIds.put(R.id.logout, 16);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final View separatorPrimary;
    private final View separatorSecondary;

    public MoreFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MoreFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the six observables watched through updateRegistration, ids 0 to
        // 5 in the order used by onFieldChange.
        super(bindingComponent, root, 6
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            );
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.valueText.setTag(null);
        this.descriptionText.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separatorPrimary = (View) bindings[5];
        this.separatorPrimary.setTag(null);
        this.separatorSecondary = (View) bindings[7];
        this.separatorSecondary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after any setter
     * or observable change sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Starts with all bits set; invalidateAll in the constructor then replaces this value with
     * 0x80.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 lies in every branch mask of executeBindings, so a full invalidate
                // re-reads and re-applies all six values.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id routes to a handler that sets its own bit: 0 user name 0x1, 1
        // info-required 0x2, 2 avatar 0x4, 3 extra options 0x8, 4 payment settings 0x10, 5
        // multiple companies 0x20. These keys match the updateRegistration ids in executeBindings.
        switch (localFieldId) {
        case 0 :
            return onChangeTitle((androidx.databinding.ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeHelpEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeSubtitle((androidx.databinding.ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeFooterVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeSettingsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        case 5 :
            return onChangeAvatarVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<String> Title, int fieldId) {
        // Field id 0 is the whole-value change an observable reports on set; any other id returns
        // false and queues no rebind. The five handlers below work the same way, each with its own
        // bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeHelpEnabled(androidx.databinding.ObservableBoolean HelpEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<String> Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFooterVisible(androidx.databinding.ObservableBoolean FooterVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSettingsEnabled(androidx.databinding.ObservableBoolean SettingsEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAvatarVisible(androidx.databinding.ObservableBoolean AvatarVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock; bits set by changes that arrive mid-rebind
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoreFragment.MoreActions handler = this.handler;
        // These defaults are applied only when their branch ran, because each apply step below
        // tests the same mask as the read that sets the value.
        String handlerUserName = null;
        Drawable showIndicator = null;
        String handlerAvatarUrl = null;
        boolean handlerShowExtraOptionsGet = false;
        boolean handlerShowPaymentSettingsGet = false;
        boolean handlerHasMultipleCompaniesGet = false;
        Drawable showMore = null;

        // Each mask pairs one observable bit with 0xc0, the handler bit and the full-rebind bit.
        // For example, a payment-settings change sets 0x10, which matches only 0xd0, so only the
        // value text and the second separator are updated and the other five values keep their
        // views.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // read handler::getUserName
                androidx.databinding.ObservableField<String> handlerUserName1 = handler != null ? handler.getUserName() : null;
                // Points local field 0 at the handler's current user-name field and drops the
                // watch on the previous one, so later sets on it arrive as bit 0x1.
                updateRegistration(0, handlerUserName1);
                handlerUserName = handlerUserName1 != null ? handlerUserName1.get() : null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // read handler::getInfoRequired
                androidx.databinding.ObservableBoolean handlerInfoRequired1 = handler != null ? handler.getInfoRequired() : null;
                updateRegistration(1, handlerInfoRequired1);
                // A missing handler or field counts as false, so no dot is shown.
                boolean handlerInfoRequiredGet = handlerInfoRequired1 != null ? handlerInfoRequired1.get() : false;

                if((dirtyFlags & 0xc2L) != 0) {
                    if(handlerInfoRequiredGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // dot indicator only while info is required
                showIndicator = handlerInfoRequiredGet ? AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.ic_dot_indicator) : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read handler::getAvatarUrl
                androidx.databinding.ObservableField<String> handlerAvatarUrl1 = handler != null ? handler.getAvatarUrl() : null;
                updateRegistration(2, handlerAvatarUrl1);
                handlerAvatarUrl = handlerAvatarUrl1 != null ? handlerAvatarUrl1.get() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read handler::getShowExtraOptions
                androidx.databinding.ObservableBoolean handlerShowExtraOptions1 = handler != null ? handler.getShowExtraOptions() : null;
                updateRegistration(3, handlerShowExtraOptions1);
                handlerShowExtraOptionsGet = handlerShowExtraOptions1 != null ? handlerShowExtraOptions1.get() : false;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // read handler::getShowPaymentSettings
                androidx.databinding.ObservableBoolean handlerShowPaymentSettings1 = handler != null ? handler.getShowPaymentSettings() : null;
                updateRegistration(4, handlerShowPaymentSettings1);
                handlerShowPaymentSettingsGet = handlerShowPaymentSettings1 != null ? handlerShowPaymentSettings1.get() : false;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                // read handler::getHasMultipleCompanies
                androidx.databinding.ObservableBoolean handlerHasMultipleCompanies1 = handler != null ? handler.getHasMultipleCompanies() : null;
                // Besides the drawable, this flag also decides below whether the content row is
                // clickable and focusable.
                updateRegistration(5, handlerHasMultipleCompanies1);
                handlerHasMultipleCompaniesGet = handlerHasMultipleCompanies1 != null ? handlerHasMultipleCompanies1.get() : false;

                if((dirtyFlags & 0xe0L) != 0) {
                    if(handlerHasMultipleCompaniesGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // The drawable is loaded with the title's context, so it resolves against that
                // view's theme.
                showMore = handlerHasMultipleCompaniesGet ? AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.ic_show_more) : null;
            }
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, handlerUserName);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The show-more drawable is null with a single company, and the content row is then not
            // clickable or focusable either.
            TextViewBindingsKt.setEndDrawableTint(this.titleText, showMore, ViewDataBinding.getColorFromResource(this.titleText, R.color.textPrimary));
            this.contentLayout.setClickable(handlerHasMultipleCompaniesGet);
            this.contentLayout.setFocusable(handlerHasMultipleCompaniesGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Runs only on the avatar, handler or full-rebind bit, so unrelated changes do not
            // reload the image.
            ImageViewBindingsKt.loadImage(this.iconImage, handlerAvatarUrl, null, R.drawable.avatar_empty, true, false, false, false);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // A null drawable clears the end drawable, so the dot disappears once info is no
            // longer required.
            TextViewBindingAdapter.setDrawableEnd(this.valueText, showIndicator);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The value text and the second separator get the same payment-settings flag in the
            // same step, so they always show or hide together.
            ViewBindingsKt.setVisible(this.valueText, handlerShowPaymentSettingsGet);
            ViewBindingsKt.setVisible(this.separatorSecondary, handlerShowPaymentSettingsGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // In the same way, the description text and the first separator follow the
            // extra-options flag together.
            ViewBindingsKt.setVisible(this.descriptionText, handlerShowExtraOptionsGet);
            ViewBindingsKt.setVisible(this.separatorPrimary, handlerShowExtraOptionsGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.handler == variableId) {
            setHandler((MoreFragment.MoreActions) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(MoreFragment.MoreActions Handler) {
        this.handler = Handler;
        synchronized (this) {
                // Bit 0x40 lies in every branch mask, so a new handler re-reads all six
                // observables and moves each registration to the new handler's fields.
                mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

}
