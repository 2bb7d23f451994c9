/*
 * Writes three optional strings into three text views and gives the root layout rounded corners
 * from a dimension resource. The strings live in protected fields of the base class and
 * setVariable accepts no id, so nothing in this class assigns them; executeBindings reads whatever
 * they hold when a pass runs. After construction the only bit this class sets is 0x8, from
 * invalidateAll.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.spendo.business.R;

public class ThreeTextBinding extends ThreeTextBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ThreeTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThreeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.thirdView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x8, which matches all four masks in executeBindings, so the first
        // pass writes the three texts and the corners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable of this layout can be set through
        // setVariable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String secondText = mSecondText;
        java.lang.String thirdText = mThirdText;
        java.lang.String firstText = mFirstText;

        // Each text pairs its own bit with 0x8: first uses 0x4, second 0x1, third 0x2, as in the
        // mapping below.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.firstView, firstText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.secondView, secondText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.thirdView, thirdText);
        }
        // The corner call depends on no variable, so it runs only on an everything pass such as
        // the one the constructor starts.
        if ((dirtyFlags & 0x8L) != 0) {
            ConstraintLayout viewBindingAdapterSetRoundedCornersMboundView0ColorBackground = this.mboundView0;
            // What is passed is the resource id R.dimen.card_corner_radius itself, not a resolved
            // size.
            int colorBackground = R.dimen.card_corner_radius;
            ViewBindingsKt.setRoundedCorners(viewBindingAdapterSetRoundedCornersMboundView0ColorBackground, colorBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: secondText
        0x2L: thirdText
        0x4L: firstText
        0x8L: everything
    */
}
