/*
 * Binds a card row's ten nullable inputs to its views. Each setter stores a value, sets one bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings later snapshots and
 * clears those bits and updates only the views whose mask matches. Bit 0x400 is set by
 * invalidateAll and is part of every view mask, so a full invalidation refreshes every view. The
 * constructor finds eight views with mapBindings, hands six of them to SlotEditBinding and keeps
 * the root and a second icon itself. No observable fields are registered, so new values arrive
 * only through the setters.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import export.ExportData;
import app.util.FormatText;

public class CardInfoBinding extends SlotEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final ImageView icon;

    /**
     * mapBindings fills an eight-element array from the tagged views under root. No included
     * layouts or id-only views are declared, so every slot comes from a binding tag.
     */
    public CardInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardInfoBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The binding has zero local observable fields. Array indices 1 and 3 to 7 go to the
        // superclass constructor, while index 0 (the root) and index 2 (the second icon) are kept
        // here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Each view's tag is cleared because mapBindings has already used it to find the view.
        // setRootTag then ties the root to this binding, and invalidateAll schedules the first
        // full bind.
        this.iconView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.countView.setTag(null);
        this.positionView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning instead of OR-ing works because 0x400 alone selects every view in executeBindings.
     * For example, 0x400 & 0x401 is non-zero, so the second icon's tint is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit set by a setter or by invalidateAll has not yet been consumed by
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable by its BR id to the typed setter. A value of the wrong type throws
     * ClassCastException, and an unknown id returns false so the caller knows this layout lacks
     * that variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.slot == variableId) {
            setSlot((ExportData) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.client == variableId) {
            setClient((FormatText) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.label == variableId) {
            setLabel((java.lang.String) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.checked == variableId) {
            setChecked((java.lang.Boolean) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.maxCount == variableId) {
            setMaxCount((java.lang.Integer) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.title == variableId) {
            setTitle((java.lang.String) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
            return true;
        }
        return false;
    }

    /**
     * Every setter follows this pattern: store the value, set its own bit under the lock, notify
     * property observers, then request a rebind. The bits are 0x1 maxCount, 0x2 position, 0x4
     * enabled, 0x8 checked, 0x10 subtitle, 0x20 title, 0x40 slot, 0x80 client, 0x100 label and
     * 0x200 selected.
     */
    @Override
    public void setSlot(@Nullable ExportData slot) {
        this.slotValue = slot;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClient(@Nullable FormatText client) {
        this.clientValue = client;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Stores the value in checkedValue. executeBindings reads that field under mask 0x404 to set
     * the strike-through on countView.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.checkedValue = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable java.lang.String label) {
        this.labelValue = label;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Stores the value in enabledValue. executeBindings reads that field under mask 0x408 to
     * choose the root alpha.
     */
    @Override
    public void setChecked(@Nullable java.lang.Boolean Checked) {
        this.enabledValue = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String subtitle) {
        this.titleValue = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Stores the value in positionValue, which is read under mask 0x401 as the tint of the second
     * icon.
     */
    @Override
    public void setMaxCount(@Nullable java.lang.Integer Max) {
        this.positionValue = Max;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.subtitleValue = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Stores the value in countValue, which is read under mask 0x402 as the tint of iconView.
     */
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.countValue = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selectedValue = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * The binding was built with zero local observable fields, so no observable callback is
     * registered. Returning false means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and zeroing mDirtyFlags inside the lock means a setter that runs during this pass
     * sets a fresh bit and causes another pass, so its change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer positionValue = this.positionValue;
        java.lang.Integer countValue = this.countValue;
        java.lang.Boolean checkedValue = this.checkedValue;
        float rootAlpha = 0.0f;
        java.lang.Boolean enabledValue = this.enabledValue;
        java.lang.String titleValue = this.titleValue;
        java.lang.String subtitleValue = this.subtitleValue;
        ExportData slotValue = this.slotValue;
        FormatText clientValue = this.clientValue;
        java.lang.String labelValue = this.labelValue;
        java.lang.Boolean selectedValue = this.selectedValue;
        boolean selectedDefault = false;
        // safeUnbox turns a null Integer into 0. For example, setMaxCount(null) on its own gives
        // dirtyFlags 0x1, so iconTint is 0 and the second icon is tinted with 0.
        int iconTint = (dirtyFlags & 0x401L) != 0 ? ViewDataBinding.safeUnbox(positionValue) : 0;
        int iconViewTint = (dirtyFlags & 0x402L) != 0 ? ViewDataBinding.safeUnbox(countValue) : 0;
        boolean checkedValueGet = (dirtyFlags & 0x404L) != 0 ? ViewDataBinding.safeUnbox(checkedValue) : false;
        // When enabledValue is true the root alpha becomes 0.5; when it is false or null the alpha
        // is 1.0. The 0x1000 or 0x800 bit is OR-ed into the local copy only, never into
        // mDirtyFlags.
        long enabledFlags = dirtyFlags & 0x408L;
        if (enabledFlags != 0) {
            boolean enabledValueGet = ViewDataBinding.safeUnbox(enabledValue);
            if (enabledFlags != 0) {
                dirtyFlags |= enabledValueGet ? 0x1000L : 0x800L;
            }
            // dimmed while the flag is set
            rootAlpha = enabledValueGet ? 0.5f : 1.0f;
        }
        long titleFlags = dirtyFlags & 0x410L;
        long subtitleFlags = dirtyFlags & 0x420L;
        long slotFlags = dirtyFlags & 0x440L;
        // titleView is shown only when slotValue is non-null; a null slot hides it through
        // setVisibleOrGone.
        boolean slotVisible = slotFlags != 0 && slotValue != null;
        long clientFlags = dirtyFlags & 0x480L;
        long labelFlags = dirtyFlags & 0x500L;
        long selectedFlags = dirtyFlags & 0x600L;
        boolean selectedValueGet = selectedFlags != 0 ? ViewDataBinding.safeUnbox(selectedValue) : selectedDefault;

        if ((dirtyFlags & 0x402L) != 0) {
            ImageViewBindingsKt.setImageTint(this.iconView, iconViewTint);
        }
        // setAlpha exists from API level 11, so the alpha step is skipped on older build levels.
        if ((dirtyFlags & 0x408L) != 0 && getBuildSdkInt() >= 11) {
            this.root.setAlpha(rootAlpha);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            ImageViewBindingsKt.setImageTint(this.icon, iconTint);
        }
        if (slotFlags != 0) {
            ViewBindingsKt.setVisibleOrGone(this.titleView, slotVisible);
        }
        if (clientFlags != 0) {
            TextViewBindingsKt.setTextFrom(this.subtitleView, clientValue);
        }
        if (subtitleFlags != 0) {
            TextViewBindingAdapter.setText(this.countView, subtitleValue);
        }
        // countView receives three separate updates: its text from subtitleValue (mask 0x420), the
        // strike-through from checkedValue (0x404) and its visibility from selectedValue (0x600).
        if ((dirtyFlags & 0x404L) != 0) {
            TextViewBindingsKt.setStrikeThrough(this.countView, checkedValueGet);
        }
        if (selectedFlags != 0) {
            ViewBindingsKt.setVisibleOrGone(this.countView, selectedValueGet);
        }
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.positionView, titleValue);
        }
        if (labelFlags != 0) {
            TextViewBindingAdapter.setText(this.labelView, labelValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
